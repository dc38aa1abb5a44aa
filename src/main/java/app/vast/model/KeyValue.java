/*
 * Models a name/value pair, storing the JSON "name" key as type and "value" as url, and parses
 * JSON arrays of such pairs into a list through the Companion parser.
 */
package app.vast.model;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class KeyValue {

  private static final String FIELD_TYPE = "name";
  private static final String FIELD_URL = "value";

  public static final Parser Companion = new Parser(null);

  public final String type;
  public final String url;

  public KeyValue() {
    this("", "");
  }

  public KeyValue(String type, String url) {
    Intrinsics.checkParameterIsNotNull(type, "type");
    Intrinsics.checkParameterIsNotNull(url, "url");
    this.type = type;
    this.url = url;
  }

  public static final class Parser {

    public Parser(DefaultConstructorMarker marker) {
    }

    /**
     * Null or empty input yields an empty list; otherwise items are read in index order from 0 to
     * length - 1, and the loop ends at the break when j reaches i.
     */
    public final List<KeyValue> parseList(JSONArray array) {
      try {
        List<KeyValue> clickList = new ArrayList<>();
        int i;
        if (array != null) {
          i = array.length() - 1;
        } else {
          i = -1;
        }
        if (i >= 0) {
          int j = 0;
          while (array != null) {
            // A non-object element throws JSONException, which is rethrown unchecked and aborts
            // the whole parse.
            JSONObject item = array.getJSONObject(j);
            // optString yields an empty string for a missing key, keeping the constructor's
            // non-null checks satisfied.
            String type = item.optString(FIELD_TYPE);
            Intrinsics.checkExpressionValueIsNotNull(type, "item.optString(FIELD_TYPE)");
            String url = item.optString(FIELD_URL);
            Intrinsics.checkExpressionValueIsNotNull(url, "item.optString(FIELD_URL)");
            clickList.add(new KeyValue(type, url));
            if (j == i) {
              break;
            }
            j += 1;
          }
        }
        return clickList;
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}
