/*
 * Holds a footer's text, background colour, minimum height, up to two images and a hidden flag,
 * and builds one from a JSON object, returning the shared hidden EMPTY instance when the object is
 * null.
 */
package app.footer

import java.io.Serializable
import common.json.JsonUtils
import org.json.JSONArray
import org.json.JSONObject

internal class FooterModel(val text: String? = null,
                  var backgroundColor: String? = null,
                  val minHeight : Int = 0,
                  val icon1 : PortraitImage? = null,
                  val icon2 : PortraitImage? = null,
                  val hidden: Boolean = false): Serializable {
    companion object {
        /**
         * Shared placeholder with hidden set, no text and a minimum height of 0; both parse and
         * empty return this one instance.
         */
        val EMPTY: FooterModel = FooterModel(hidden = true)

        fun parse(json: JSONObject?): FooterModel {
            if(json == null) { return FooterModel.EMPTY }

            var icon1 : PortraitImage? = null
            var icon2 : PortraitImage? = null

            // Only the first two entries of images are read, each through its nested image object;
            // any further entries are ignored.
            if (json.has("images")) {
                val images: JSONArray = json.getJSONArray("images")

                if (images.length() > 0) {
                    icon1 = PortraitImage.PARSER.fromJson((images.get(0) as JSONObject).optJSONObject("image"))
                }

                if (images.length() > 1) {
                    icon2 = PortraitImage.PARSER.fromJson((images.get(1) as JSONObject).optJSONObject("image"))
                }
            }

            // A parsed model is never hidden; a missing text becomes an empty string through
            // optString, and a missing min_height becomes 51.
            return FooterModel(
                json.optString("text"),
                JsonUtils.Strings.Companion.readString(json, "background_color"),
                json.optInt("min_height", 51),
                icon1,
                icon2)
        }

        fun empty(): FooterModel {
            return FooterModel.EMPTY
        }
    }
}
