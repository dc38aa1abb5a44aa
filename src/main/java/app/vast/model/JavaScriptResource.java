/*
 * Holds one script resource entry (a url, an API framework name and a browser-optional flag) and
 * turns a JSON array of such entries into a list through the shared Companion parser. Each array
 * item's "value" key supplies the url.
 */
package app.vast.model;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JavaScriptResource {

  private static final String FIELD_API_FRAMEWORK = "apiFramework";
  private static final String FIELD_BROWSER_OPTIONAL = "browserOptional";
  private static final String FIELD_URL = "value";

  public static final Parser Companion = new Parser(null);

  public final String apiFramework;
  public final boolean browserOptional;
  public final String url;

  public JavaScriptResource() {
    this("", "", false);
  }

  public JavaScriptResource(String url, String apiFramework, boolean browserOptional) {
    Intrinsics.checkParameterIsNotNull(url, "url");
    Intrinsics.checkParameterIsNotNull(apiFramework, FIELD_API_FRAMEWORK);
    this.url = url;
    this.apiFramework = apiFramework;
    this.browserOptional = browserOptional;
  }

  public static final class Parser {

    public Parser(DefaultConstructorMarker marker) {
    }

    /**
     * Returns an empty list for a null or empty array. Otherwise i holds the last index and j
     * walks from 0 to i; a three-item array gives i = 2, and the loop breaks after j = 2.
     */
    public final List<JavaScriptResource> parseList(JSONArray array) {
      try {
        List<JavaScriptResource> arrayList = new ArrayList<>();
        int i;
        if (array != null) {
          i = array.length() - 1;
        } else {
          i = -1;
        }
        int j;
        if (i >= 0) {
          j = 0;
          while (array != null) {
            // getJSONObject throws JSONException when an element is not an object; the catch below
            // rethrows it unchanged, so one bad item discards the whole list.
            JSONObject item = array.getJSONObject(j);
            // Missing keys fall back to empty strings and, for browserOptional, to false, so
            // absent fields never fail the non-null checks.
            String url = item.optString(FIELD_URL);
            Intrinsics.checkExpressionValueIsNotNull(url, "item.optString(FIELD_URL)");
            String apiFramework = item.optString(FIELD_API_FRAMEWORK);
            Intrinsics.checkExpressionValueIsNotNull(apiFramework, "item.optString(FIELD_API_FRAMEWORK)");
            boolean browserOptional = item.optBoolean(FIELD_BROWSER_OPTIONAL);
            arrayList.add(new JavaScriptResource(url, apiFramework, browserOptional));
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
