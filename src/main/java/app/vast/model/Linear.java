/*
 * Builds a linear ad description from a JSON object, handing the media file, tracking list and
 * click list to the MediaFile, Tracking and VideoClick parsers. A null object produces an
 * all-default instance through the mask constructor.
 */
package app.vast.model;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class Linear {

  private static final String FIELD_DURATION = "Duration";
  private static final String FIELD_MEDIA_FILE = "MediaFile";
  private static final String FIELD_SKIP_OFFSET = "skipoffset";
  private static final String FIELD_TRACKINGS = "Trackings";
  private static final String FIELD_VIDEO_CLICKS = "VideoClicks";

  public static final Parser Companion = new Parser(null);

  public final long duration;
  public final List<Tracking> trackings;
  public final long skipOffset;
  public final List<VideoClick> videoClicks;

  public Linear(long duration, long skipOffset, MediaFile mediaFile, List<Tracking> trackings, List<VideoClick> videoClicks) {
    Intrinsics.checkParameterIsNotNull(mediaFile, "mediaFile");
    Intrinsics.checkParameterIsNotNull(trackings, "trackings");
    Intrinsics.checkParameterIsNotNull(videoClicks, "videoClicks");
    this.duration = duration;
    this.skipOffset = skipOffset;
    this.trackings = trackings;
    this.videoClicks = videoClicks;
  }

  // Replaces the arguments whose bits are set in mask with their defaults.
  public Linear(long duration, long skipOffset, MediaFile mediaFile, List trackings, List videoClicks, int mask) {
    // Example: mask 31 sets bits 1, 2, 4, 8 and 16, so duration and skipOffset become 0, mediaFile
    // becomes a default MediaFile and both lists become new empty ArrayLists, which lets the
    // parser pass nulls.
    this((mask & 1) != 0 ? 0L : duration, (mask & 2) == 0 ? skipOffset : 0L,
            (mask & 4) != 0 ? new MediaFile(null, null, 0L, 0L, 15) : mediaFile,
            (mask & 8) != 0 ? new ArrayList() : trackings, (mask & 0x10) != 0 ? new ArrayList() : videoClicks);
  }

  public static final class Parser {

    public Parser(DefaultConstructorMarker marker) {
    }

    public final Linear parse(JSONObject linear) {
      if (linear != null) {
        // Missing numeric keys read as 0, and missing or non-array lists become empty lists; an
        // absent MediaFile passes null to MediaFile's parser, while a MediaFile value that is not
        // a JSON object makes the cast throw ClassCastException.
        return new Linear(linear.optLong(FIELD_DURATION), linear.optLong(FIELD_SKIP_OFFSET),
                MediaFile.Companion.parse((JSONObject) linear.opt(FIELD_MEDIA_FILE)),
                Tracking.Companion.parseList(linear.optJSONArray(FIELD_TRACKINGS)), VideoClick.Companion.parseList(linear.optJSONArray(FIELD_VIDEO_CLICKS)));
      } else {
        return new Linear(0L, 0L, null, null, null, 31);
      }
    }
  }
}
