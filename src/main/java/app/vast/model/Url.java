/*
 * Wraps a single url string and parses a JSON array of objects, each carrying it under "value",
 * into a list.
 */
package app.vast.model;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Url {

  private static final String FIELD_URL = "value";

  public static final Parser Companion = new Parser(null);

  public final String url;

  public Url(String url) {
    Intrinsics.checkParameterIsNotNull(url, "url");
    this.url = url;
  }

  public static final class Parser {

    public Parser(DefaultConstructorMarker marker) {
    }

    /**
     * Null or empty input returns an empty list; items are read in order from index 0 to length -
     * 1.
     */
    public final List<Url> parseList(JSONArray array) {
      try {
        List<Url> arrayList = new ArrayList<>();
        int i;
        if (array != null) {
          i = array.length() - 1;
        } else {
          i = -1;
        }
        if (i >= 0) {
          int j = 0;
          while (array != null) {
            JSONObject item = array.getJSONObject(j);
            // Unlike the sibling parsers this uses getString, so an item without "value" throws
            // JSONException and, through the rethrow below, fails the whole list rather than
            // yielding an empty url.
            String url = item.getString(FIELD_URL);
            Intrinsics.checkExpressionValueIsNotNull(url, "item.getString(FIELD_URL)");
            arrayList.add(new Url(url));
            if (j == i) {
              break;
            }
            j += 1;
          }
        }
        return arrayList;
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
