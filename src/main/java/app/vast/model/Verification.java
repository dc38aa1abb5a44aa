/*
 * Parses a JSON array of verification entries, each with a vendor name, its own script resources
 * and trackings, and optional parameters. Each item is assembled by handing its nested arrays to
 * the JavaScriptResource and Tracking parsers and reading the parameter text through JsonUtils.
 * Items keep their array order, and any parse failure propagates unchecked out of parseList.
 */
package app.vast.model;

import common.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Verification {

  private static final String FIELD_JAVASCRIPT_RESOURCES = "JavaScriptResources";
  private static final String FIELD_TRACKINGS = "Trackings";
  private static final String FIELD_VENDOR = "vendor";
  private static final String FIELD_VERIFICATION_PARAMS = "VerificationParameters";
  private static final String FIELD_VALUE = "value";

  public static final Parser Companion = new Parser(null);
  public final List<JavaScriptResource> javascriptResources;
  public final String vendor;
  public final String verificationParameters;
  public final List<Tracking> trackings;

  /**
   * vendor and both lists must be non-null; verificationParameters is left unchecked because it is
   * null whenever the item has no VerificationParameters object.
   */
  public Verification(String vendor, List<JavaScriptResource> javascriptResources, List<Tracking> trackings, String verificationParameters) {
    Intrinsics.checkParameterIsNotNull(vendor, FIELD_VENDOR);
    Intrinsics.checkParameterIsNotNull(javascriptResources, "javascriptResources");
    Intrinsics.checkParameterIsNotNull(trackings, "trackings");
    this.vendor = vendor;
    this.javascriptResources = javascriptResources;
    this.trackings = trackings;
    this.verificationParameters = verificationParameters;
  }

  public final List<JavaScriptResource> getJavascriptResources() {
    return this.javascriptResources;
  }

  public final String getVendor() {
    return this.vendor;
  }

  public final String getVerificationParameters() {
    return this.verificationParameters;
  }

  public static final class Parser {

    public Parser(DefaultConstructorMarker marker) {
    }

    /**
     * A null or empty array gives an empty list; otherwise j walks from 0 to the last index i,
     * breaking when the two meet.
     */
    public final List<Verification> parseList(JSONArray array) {
      try {
        List<Verification> arrayList = new ArrayList<>();
        int i;
        if (array != null) {
          i = array.length() - 1;
        } else {
          i = -1;
        }
        if (i >= 0) {
          int j = 0;
          while (array != null) {
            // A non-object element throws JSONException, which the catch rethrows unchanged.
            JSONObject item = array.getJSONObject(j);
            String vendor = item.optString(FIELD_VENDOR);
            Intrinsics.checkExpressionValueIsNotNull(vendor, "item.optString(FIELD_VENDOR)");
            // optJSONArray yields null for a missing key or a non-array value, and the nested
            // parsers turn that null into an empty list.
            List<JavaScriptResource> javascriptResources = JavaScriptResource.Companion.parseList(item.optJSONArray(FIELD_JAVASCRIPT_RESOURCES));
            List<Tracking> trackings = Tracking.Companion.parseList(item.optJSONArray(FIELD_TRACKINGS));
            String verificationParameters = null;
            // verificationParameters stays null unless VerificationParameters is a JSON object, in
            // which case its "value" entry is read.
            JSONObject object = item.optJSONObject(FIELD_VERIFICATION_PARAMS);
            if (object != null) {
              verificationParameters = JsonUtils.Strings.Companion.readString(object, FIELD_VALUE);
            }
            arrayList.add(new Verification(vendor, javascriptResources, trackings, verificationParameters));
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
