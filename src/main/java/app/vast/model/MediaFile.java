/*
 * Reads a media file's url (from "value"), type, width and height from JSON; a null object goes to
 * the masked constructor, so empty strings replace the text fields.
 */
package app.vast.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class MediaFile {

  private static final String FIELD_HEIGHT = "height";
  private static final String FIELD_TYPE = "type";
  private static final String FIELD_URL = "value";
  private static final String FIELD_WIDTH = "width";

  public static final Parser Companion = new Parser(null);

  public MediaFile(String url, String type, long width, long height) {
    Intrinsics.checkParameterIsNotNull(url, "url");
    Intrinsics.checkParameterIsNotNull(type, FIELD_TYPE);
  }

  // Replaces the strings whose bits are set in mask with empty ones.
  public MediaFile(String url, String type, long width, long height, int mask) {
    // Only bits 1 and 2 are read here: with mask 15 from the parser both are set, so null url and
    // type become empty strings before the non-null checks.
    String checkedType = (mask & 2) != 0 ? "" : type;
    Intrinsics.checkParameterIsNotNull((mask & 1) != 0 ? "" : url, "url");
    Intrinsics.checkParameterIsNotNull(checkedType, FIELD_TYPE);
  }

  public static final class Parser {

    public Parser(DefaultConstructorMarker marker) {
    }

    public final MediaFile parse(JSONObject mediaFile) {
      if (mediaFile != null) {
        // optString returns an empty string for a missing key, and optLong returns 0 for a missing
        // width or height.
        String url = mediaFile.optString(FIELD_URL);
        Intrinsics.checkExpressionValueIsNotNull(url, "it.optString(FIELD_URL)");
        String type = mediaFile.optString(FIELD_TYPE);
        Intrinsics.checkExpressionValueIsNotNull(type, "it.optString(FIELD_TYPE)");
        return new MediaFile(url, type, mediaFile.optLong(FIELD_WIDTH), mediaFile.optLong(FIELD_HEIGHT));
      } else {
        return new MediaFile(null, null, 0L, 0L, 15);
      }
    }
  }
}
