package common.json;

import org.json.JSONObject;

/**
 * JSON helpers for the VAST, header and footer models.
 */
public final class JsonUtils {

    public static final class Strings {
        public static final Strings Companion = new Strings();

        private Strings() {
        }

        /**
         * Returns the string at key, or null when the key is absent or JSON null.
         */
        public final String readString(JSONObject json, String key) {
            // isNull is true for an absent key as well as JSON null. Other values, numbers
            // included, come back in string form.
            return json.isNull(key) ? null : json.optString(key);
        }
    }
}
