package util;

import android.graphics.Color;

/**
 * Colour helpers shared by the ad viewer's presenters.
 */
public final class ColorUtils {

    public static final class Parsing {
        public static final Parsing INSTANCE = new Parsing();

        private Parsing() {
        }

        /**
         * Parses a colour written with or without the leading '#', e.g. "D9D9D9" or "#80D9D9D9".
         */
        public final int parseColor(String color) {
            // parseColor throws IllegalArgumentException for an unknown colour; a null colour
            // throws NullPointerException here.
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        }
    }
}
