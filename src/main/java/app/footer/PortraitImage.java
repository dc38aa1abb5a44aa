package app.footer;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import common.json.JsonUtils;

/**
 * Immutable image descriptor; every field is final and set once in the constructor.
 */
public final class PortraitImage implements Serializable {
    public static final Parser PARSER = new Parser(null);
    public final String url;
    public final int height;
    public final int width;
    public final String link;

    /**
     * Initializes a PortraitImage object
     * @param portraitUrl url for the requested image
     */
    public PortraitImage(String portraitUrl, int height, int width, String link) {
        Intrinsics.checkParameterIsNotNull(portraitUrl, "portraitUrl");
        this.url = portraitUrl;
        this.height = height;
        this.width = width;
        this.link = link;
    }

    public static final class Parser {
        public Parser(DefaultConstructorMarker marker) {
        }

        /**
         * Get a PortraitImage object from a JSONObject
         * @return A PortraitImage object with data from the JSONObject, or null when the JSONObject is null
         */
        public final PortraitImage fromJson(JSONObject imageJSON) throws JSONException {
            PortraitImage portraitImage = null;
            if (imageJSON != null) {
                // getString throws JSONException when "portrait_url" is absent, so a missing URL
                // fails the whole parse rather than yielding null.
                String portraitUrl = imageJSON.getString("portrait_url");
                Intrinsics.checkExpressionValueIsNotNull(portraitUrl, "imageJSON.getString(FIELD_PORTRAITURL)");
                // Missing height or width falls back to 15; "link" may end up null, and the
                // constructor does not check it.
                portraitImage = new PortraitImage(portraitUrl, imageJSON.optInt("height", 15), imageJSON.optInt("width", 15), JsonUtils.Strings.Companion.readString(imageJSON, "link"));
            }
            return portraitImage;
        }
    }
}
