/*
 * Represents one tracking entry (url from "value", an event name and a numeric offset) and parses
 * a JSON array of them into a list through the Companion parser; Linear and Verification both feed
 * their Trackings arrays through it.
 */
package app.vast.model;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Tracking {

  private static final String FIELD_EVENT = "event";
  private static final String FIELD_OFFSET = "offset";
  private static final String FIELD_VALUE = "value";

  public static final Parser Companion = new Parser(null);

  public final String event;
  public final long offset;
  public final String url;

  public Tracking() {
    this("", "", 0);
  }

  public Tracking(String url, String event, long offset) {
    Intrinsics.checkParameterIsNotNull(url, "url");
    Intrinsics.checkParameterIsNotNull(event, FIELD_EVENT);
    this.url = url;
    this.event = event;
    this.offset = offset;
  }

  public static final class Parser {

    public Parser(DefaultConstructorMarker marker) {
    }

    /**
     * Null or empty arrays give an empty list. For length n, i = n - 1 and j runs from 0 to i,
     * leaving through the break; two items, for example, run j = 0 and then j = 1.
     */
    public final List<Tracking> parseList(JSONArray array) {
      try {
        List<Tracking> arrayList = new ArrayList();
        int i;
        if (array != null) {
          i = array.length() - 1;
        } else {
          i = -1;
        }
        if (i >= 0) {
          int j = 0;
          while (array != null) {
            // A non-object element throws JSONException, which the catch rethrows unchanged, so no
            // partial list is returned.
            JSONObject item = array.getJSONObject(j);
            String value = item.optString(FIELD_VALUE);
            Intrinsics.checkExpressionValueIsNotNull(value, "item.optString(FIELD_VALUE)");
            String event = item.optString(FIELD_EVENT);
            Intrinsics.checkExpressionValueIsNotNull(event, "item.optString(FIELD_EVENT)");
            // An absent value or event reads as an empty string, and a missing offset reads as 0.
            arrayList.add(new Tracking(value, event, item.optLong(FIELD_OFFSET)));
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
