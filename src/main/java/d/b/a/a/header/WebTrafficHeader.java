/*
 * Holds the text and styling settings for a web traffic header as an immutable, serializable
 * value. The nested Parser builds it from a JSON object, or from fixed defaults when the object is
 * null. Colors are stored as strings, and HeaderPresenterImpl parses them into ints when applying
 * them. Text fields may carry HTML font markup, and countDownText is used as a format string with
 * one slot for the time. equals, hashCode and toString cover all seventeen fields in declaration
 * order.
 */
package d.b.a.a.header;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import common.json.JsonUtils;

public final class WebTrafficHeader implements Serializable {
    /**
     * Single shared parser; it holds no state, and its constructor ignores its argument.
     */
    public static final Parser PARSER = new Parser(null);
    /**
     * The defaults use six hex digits with no leading '#', such as "D9D9D9". Parsed values are
     * stored exactly as they appear in the JSON.
     */
    public final String bgColor;
    public final String titleText;
    public final String nextButtonText;
    public final String finishButtonText;
    public final String countDownText;
    /**
     * These four sizes come from the width and height of two nested minimum-size objects. The
     * defaults are 60 wide by 20 high for both the finish and next buttons.
     */
    public final int finishButtonMinWidth;
    public final int finishButtonMinHeight;
    public final int nextButtonMinWidth;
    public final int nextButtonMinHeight;
    public final String nextButtonColor;
    public final String finishButtonColor;
    public final String pageIndicatorColor;
    public final String pageIndicatorSelectedColor;
    /**
     * Read from minimum_header_height, defaulting to 55, and passed straight to the view's
     * setMinHeight by the presenter.
     */
    public final int minimumHeaderHeight;
    public final String closeButtonColor;
    public final String chevronColor;
    /**
     * This is the only String field the constructor does not null-check, so it may be null.
     * equals, hashCode and toString all allow for that.
     */
    public final String spinnerColor;

    public static final class Parser {
        public Parser(DefaultConstructorMarker marker) {
        }

        /**
         * A null object yields the default header. Otherwise every key except spinner_tint_color
         * is required, and a missing key or nested size object makes the org.json getter throw
         * JSONException. That exception leaves this method unchanged even though it is not
         * declared.
         */
        public final WebTrafficHeader fromJson(JSONObject headerJSON) {
            WebTrafficHeader webTrafficHeader;
            try {
                if (headerJSON != null) {
                    String bgColor = headerJSON.getString("header_background_color");
                    Intrinsics.checkExpressionValueIsNotNull(bgColor, "headerJSON.getString(FIELD_BACKGROUND_COLOR)");
                    String titleText = headerJSON.getString("title_text");
                    Intrinsics.checkExpressionValueIsNotNull(titleText, "headerJSON.getString(FIELD_TITLE_TEXT)");
                    String nextButtonText = headerJSON.getString("next_button_text");
                    Intrinsics.checkExpressionValueIsNotNull(nextButtonText, "headerJSON.getString(FIELD_NEXT_BUTTON_TEXT)");
                    String finishButtonText = headerJSON.getString("finish_button_text");
                    Intrinsics.checkExpressionValueIsNotNull(finishButtonText, "headerJSON.getString(FIELD_FINISH_BUTTON_TEXT)");
                    String countDownText = headerJSON.getString("countdown_text");
                    Intrinsics.checkExpressionValueIsNotNull(countDownText, "headerJSON.getString(FIELD_COUNTDOWN_TEXT)");
                    // Each nested size object is looked up once per dimension. Both objects must
                    // contain int-convertible width and height entries.
                    int finishButtonMinWidth = headerJSON.getJSONObject("finish_button_minimum_size").getInt("width");
                    int finishButtonMinHeight = headerJSON.getJSONObject("finish_button_minimum_size").getInt("height");
                    int nextButtonMinWidth = headerJSON.getJSONObject("next_button_minimum_size").getInt("width");
                    int nextButtonMinHeight = headerJSON.getJSONObject("next_button_minimum_size").getInt("height");
                    String nextButtonColor = headerJSON.getString("next_button_color");
                    Intrinsics.checkExpressionValueIsNotNull(nextButtonColor, "headerJSON.getString(FIELD_NEXT_BUTTON_COLOR)");
                    String finishButtonColor = headerJSON.getString("finish_button_color");
                    Intrinsics.checkExpressionValueIsNotNull(finishButtonColor, "headerJSON.getString(FIELD_FINISH_BUTTON_COLOR)");
                    String pageIndicatorColor = headerJSON.getString("page_indicator_color");
                    Intrinsics.checkExpressionValueIsNotNull(pageIndicatorColor, "headerJSON.getString(FIELD_PAGE_INDICATOR_COLOR)");
                    String pageIndicatorSelectedColor = headerJSON.getString("page_indicator_color_selected");
                    Intrinsics.checkExpressionValueIsNotNull(pageIndicatorSelectedColor, "headerJSON.getString(FIE…INDICATOR_SELECTED_COLOR)");
                    int minimumHeaderHeight = headerJSON.getInt("minimum_header_height");
                    String closeButtonColor = headerJSON.getString("close_button_color");
                    Intrinsics.checkExpressionValueIsNotNull(closeButtonColor, "headerJSON.getString(FIELD_CLOSE_BUTTON_COLOR)");
                    String chevronColor = headerJSON.getString("chevron_color");
                    Intrinsics.checkExpressionValueIsNotNull(chevronColor, "headerJSON.getString(FIELD_CHEVRON_COLOR)");
                    // Unlike the getString calls above, this goes through the shared helper, so
                    // this key is not among the required ones.
                    String spinnerColor = JsonUtils.Strings.Companion.readString(headerJSON, "spinner_tint_color");
                    // Every argument is positional and must follow the constructor's parameter
                    // order exactly. Swapping two same-typed values, such as the two button
                    // colors, would still compile.
                    webTrafficHeader = new WebTrafficHeader(bgColor, titleText, nextButtonText, finishButtonText, countDownText, finishButtonMinWidth, finishButtonMinHeight, nextButtonMinWidth, nextButtonMinHeight, nextButtonColor, finishButtonColor, pageIndicatorColor, pageIndicatorSelectedColor, minimumHeaderHeight, closeButtonColor, chevronColor, spinnerColor);
                } else {
                    // Positionally, 60, 20, 60, 20 fill finish width, finish height, next width
                    // and next height. 55 fills minimumHeaderHeight, and the last three strings
                    // fill closeButtonColor, chevronColor and spinnerColor.
                    webTrafficHeader = new WebTrafficHeader("D9D9D9", "<font color='#3a3a3a'>Some websites</font>", "<font color='#ffffff'>Next</font>", "<font color='#ffffff'>Finish</font>", "<font color='#5D5D5D'><b>%s</b></font>", 60, 20, 60, 20, "527FBD", "527FBD", "AAAAAA", "527FBD", 55, "5D5D5D", "ffffff", "737373");
                }
                return webTrafficHeader;
            } catch (Throwable error) {
                // rethrow never returns normally; the throw keyword only tells the compiler this
                // branch ends the method.
                throw rethrow(error);
            }
        }

        // Rethrows checked exceptions (such as JSONException) without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Because of erasure, the cast to T does no runtime check. The original throwable,
            // checked or not, is thrown as it is.
            throw (T) thrown;
        }
    }

    /**
     * Null checks cover every String parameter except spinnerColor. The int sizes are not
     * range-checked, so zero or negative values are stored as given.
     */
    public WebTrafficHeader(String bgColor, String titleText, String nextButtonText, String finishButtonText, String countDownText, int finishButtonMinWidth, int finishButtonMinHeight, int nextButtonMinWidth, int nextButtonMinHeight, String nextButtonColor, String finishButtonColor, String pageIndicatorColor, String pageIndicatorSelectedColor, int minimumHeaderHeight, String closeButtonColor, String chevronColor, String spinnerColor) {
        Intrinsics.checkParameterIsNotNull(bgColor, "bgColor");
        Intrinsics.checkParameterIsNotNull(titleText, "titleText");
        Intrinsics.checkParameterIsNotNull(nextButtonText, "nextButtonText");
        Intrinsics.checkParameterIsNotNull(finishButtonText, "finishButtonText");
        Intrinsics.checkParameterIsNotNull(countDownText, "countDownText");
        Intrinsics.checkParameterIsNotNull(nextButtonColor, "nextButtonColor");
        Intrinsics.checkParameterIsNotNull(finishButtonColor, "finishButtonColor");
        Intrinsics.checkParameterIsNotNull(pageIndicatorColor, "pageIndicatorColor");
        Intrinsics.checkParameterIsNotNull(pageIndicatorSelectedColor, "pageIndicatorSelectedColor");
        Intrinsics.checkParameterIsNotNull(closeButtonColor, "closeButtonColor");
        Intrinsics.checkParameterIsNotNull(chevronColor, "chevronColor");
        this.bgColor = bgColor;
        this.titleText = titleText;
        this.nextButtonText = nextButtonText;
        this.finishButtonText = finishButtonText;
        this.countDownText = countDownText;
        this.finishButtonMinWidth = finishButtonMinWidth;
        this.finishButtonMinHeight = finishButtonMinHeight;
        this.nextButtonMinWidth = nextButtonMinWidth;
        this.nextButtonMinHeight = nextButtonMinHeight;
        this.nextButtonColor = nextButtonColor;
        this.finishButtonColor = finishButtonColor;
        this.pageIndicatorColor = pageIndicatorColor;
        this.pageIndicatorSelectedColor = pageIndicatorSelectedColor;
        this.minimumHeaderHeight = minimumHeaderHeight;
        this.closeButtonColor = closeButtonColor;
        this.chevronColor = chevronColor;
        this.spinnerColor = spinnerColor;
    }

    @Override
    public boolean equals(Object other) {
        // Identity returns true at once. A null argument or another type fails the instanceof test
        // and returns false.
        if (this != other) {
            if (other instanceof WebTrafficHeader) {
                WebTrafficHeader webTrafficHeader = (WebTrafficHeader) other;
                // Intrinsics.areEqual compares null-safely, which matters for spinnerColor. The
                // int fields use plain ==.
                if (Intrinsics.areEqual(this.bgColor, webTrafficHeader.bgColor) && Intrinsics.areEqual(this.titleText, webTrafficHeader.titleText) && Intrinsics.areEqual(this.nextButtonText, webTrafficHeader.nextButtonText) && Intrinsics.areEqual(this.finishButtonText, webTrafficHeader.finishButtonText) && Intrinsics.areEqual(this.countDownText, webTrafficHeader.countDownText) && this.finishButtonMinWidth == webTrafficHeader.finishButtonMinWidth && this.finishButtonMinHeight == webTrafficHeader.finishButtonMinHeight && this.nextButtonMinWidth == webTrafficHeader.nextButtonMinWidth && this.nextButtonMinHeight == webTrafficHeader.nextButtonMinHeight && Intrinsics.areEqual(this.nextButtonColor, webTrafficHeader.nextButtonColor) && Intrinsics.areEqual(this.finishButtonColor, webTrafficHeader.finishButtonColor) && Intrinsics.areEqual(this.pageIndicatorColor, webTrafficHeader.pageIndicatorColor) && Intrinsics.areEqual(this.pageIndicatorSelectedColor, webTrafficHeader.pageIndicatorSelectedColor) && this.minimumHeaderHeight == webTrafficHeader.minimumHeaderHeight && Intrinsics.areEqual(this.closeButtonColor, webTrafficHeader.closeButtonColor) && Intrinsics.areEqual(this.chevronColor, webTrafficHeader.chevronColor) && Intrinsics.areEqual(this.spinnerColor, webTrafficHeader.spinnerColor)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String bgColor = this.bgColor;
        int i = 0;
        // The hash is the usual polynomial: each field's hash is added and the running total is
        // multiplied by 31 before the next field. With bgColor hashing to h1 and titleText to h2,
        // this step yields (h1 * 31 + h2) * 31. A null field contributes 0, and int overflow
        // simply wraps.
        int hash = (((bgColor != null ? bgColor.hashCode() : 0) * 31) + (this.titleText != null ? this.titleText.hashCode() : 0)) * 31;
        String nextButtonText = this.nextButtonText;
        int hash2 = (hash + (nextButtonText != null ? nextButtonText.hashCode() : 0)) * 31;
        String finishButtonText = this.finishButtonText;
        int hash3 = (hash2 + (finishButtonText != null ? finishButtonText.hashCode() : 0)) * 31;
        String countDownText = this.countDownText;
        // Integer.hashCode returns the int value itself, so each size adds its raw number.
        int hash4 = (((((((hash3 + (countDownText != null ? countDownText.hashCode() : 0)) * 31) + Integer.hashCode(this.finishButtonMinWidth)) * 31) + Integer.hashCode(this.finishButtonMinHeight)) * 31) + Integer.hashCode(this.nextButtonMinWidth)) * 31;
        String nextButtonColor = this.nextButtonColor;
        // nextButtonMinHeight is added before nextButtonColor, matching the field declaration
        // order that equals also follows.
        int hash5 = (((hash4 + Integer.hashCode(this.nextButtonMinHeight)) * 31) + (nextButtonColor != null ? nextButtonColor.hashCode() : 0)) * 31;
        String finishButtonColor = this.finishButtonColor;
        int hash6 = (hash5 + (finishButtonColor != null ? finishButtonColor.hashCode() : 0)) * 31;
        String pageIndicatorColor = this.pageIndicatorColor;
        int hash7 = (hash6 + (pageIndicatorColor != null ? pageIndicatorColor.hashCode() : 0)) * 31;
        String pageIndicatorSelectedColor = this.pageIndicatorSelectedColor;
        // minimumHeaderHeight joins the chain here, right after pageIndicatorSelectedColor.
        int hash8 = (((hash7 + (pageIndicatorSelectedColor != null ? pageIndicatorSelectedColor.hashCode() : 0)) * 31) + Integer.hashCode(this.minimumHeaderHeight)) * 31;
        String closeButtonColor = this.closeButtonColor;
        int hash9 = (hash8 + (closeButtonColor != null ? closeButtonColor.hashCode() : 0)) * 31;
        String chevronColor = this.chevronColor;
        int hash10 = (hash9 + (chevronColor != null ? chevronColor.hashCode() : 0)) * 31;
        String spinnerColor = this.spinnerColor;
        if (spinnerColor != null) {
            i = spinnerColor.hashCode();
        }
        // The last field is added without a final multiply by 31. i stays 0 when spinnerColor is
        // null.
        return hash10 + i;
    }

    /**
     * This is the only accessor. Every field is public final and can also be read directly, as
     * HeaderPresenterImpl does with closeButtonColor.
     */
    public final String getChevronColor() {
        return this.chevronColor;
    }

    /**
     * Produces "WebTrafficHeader(bgColor=..., titleText=..., ...)" in declaration order.
     * StringBuilder prints a null spinnerColor as "null".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("WebTrafficHeader(bgColor=");
        builder.append(this.bgColor);
        builder.append(", titleText=");
        builder.append(this.titleText);
        builder.append(", nextButtonText=");
        builder.append(this.nextButtonText);
        builder.append(", finishButtonText=");
        builder.append(this.finishButtonText);
        builder.append(", countDownText=");
        builder.append(this.countDownText);
        builder.append(", finishButtonMinWidth=");
        builder.append(this.finishButtonMinWidth);
        builder.append(", finishButtonMinHeight=");
        builder.append(this.finishButtonMinHeight);
        builder.append(", nextButtonMinWidth=");
        builder.append(this.nextButtonMinWidth);
        builder.append(", nextButtonMinHeight=");
        builder.append(this.nextButtonMinHeight);
        builder.append(", nextButtonColor=");
        builder.append(this.nextButtonColor);
        builder.append(", finishButtonColor=");
        builder.append(this.finishButtonColor);
        builder.append(", pageIndicatorColor=");
        builder.append(this.pageIndicatorColor);
        builder.append(", pageIndicatorSelectedColor=");
        builder.append(this.pageIndicatorSelectedColor);
        builder.append(", minimumHeaderHeight=");
        builder.append(this.minimumHeaderHeight);
        builder.append(", closeButtonColor=");
        builder.append(this.closeButtonColor);
        builder.append(", chevronColor=");
        builder.append(this.chevronColor);
        builder.append(", spinnerColor=");
        builder.append(this.spinnerColor);
        builder.append(")");
        return builder.toString();
    }
}
