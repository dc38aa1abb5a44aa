package util;

import android.graphics.Color;

import org.json.JSONObject;

/**
 * Colour and JSON helpers shared by the ad viewer's models and presenters.
 */
public final class ColorUtils {

    public static final class Parsing {
        public static final Parsing INSTANCE = new Parsing();

        private Parsing() {
        }

        /**
         * Returns the string at key, or null when the key is absent or JSON null.
         */
        public final String optStringOrNull(JSONObject json, String key) {
            return json.isNull(key) ? null : json.optString(key);
        }

        /**
         * Parses a colour written with or without the leading '#', e.g. "D9D9D9" or "#80D9D9D9".
         */
        public final int parseColor(String color) {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        }
    }
}
