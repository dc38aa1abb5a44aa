/*
 * Drives a web traffic header view from a parsed WebTrafficHeader model. The constructor registers
 * itself as the view's presenter, then applies the close-button color, background color and
 * minimum height. reset returns the view to a bare state. updateCountDown hides the buttons and
 * spinner and shows the formatted countdown. Every color string goes through the shared color
 * parser before it reaches the view, which only takes int colors.
 */
package d.b.a.a.header;

import com.hyprmx.android.sdk.utility.HyprMXLog;

import java.util.UnknownFormatConversionException;

import kotlin.jvm.internal.Intrinsics;

import util.ColorUtils;

public final class HeaderPresenterImpl implements HeaderPresenter {
    public final boolean showCloseButton;
    public final WebTrafficHeaderView webTrafficHeaderView;
    public final WebTrafficHeader headerUIModel;
    public final NavigationListener navigationPresenter;

    public HeaderPresenterImpl(WebTrafficHeader headerUIModel, WebTrafficHeaderView webTrafficHeaderView, boolean showCloseButton, NavigationListener navigationPresenter) {
        Intrinsics.checkParameterIsNotNull(headerUIModel, "headerUIModel");
        Intrinsics.checkParameterIsNotNull(webTrafficHeaderView, "webTrafficHeaderView");
        Intrinsics.checkParameterIsNotNull(navigationPresenter, "navigationPresenter");
        this.headerUIModel = headerUIModel;
        this.webTrafficHeaderView = webTrafficHeaderView;
        this.showCloseButton = showCloseButton;
        this.navigationPresenter = navigationPresenter;
        // All four fields are assigned before this call, so the view gets a fully built presenter
        // even though construction has not finished.
        this.webTrafficHeaderView.setPresenter(this);
        // When the flag is false the close button is not touched here, so it keeps whatever state
        // the view starts with.
        if (showCloseButton) {
            this.webTrafficHeaderView.showCloseButton(ColorUtils.Parsing.INSTANCE.parseColor(headerUIModel.closeButtonColor));
        }
        this.webTrafficHeaderView.setBackgroundColor(ColorUtils.Parsing.INSTANCE.parseColor(headerUIModel.bgColor));
        this.webTrafficHeaderView.setMinHeight(headerUIModel.minimumHeaderHeight);
    }

    public void reset() {
        this.webTrafficHeaderView.hideCountDown();
        this.webTrafficHeaderView.hideFinishButton();
        this.webTrafficHeaderView.hideNextButton();
        this.webTrafficHeaderView.setTitleText("");
        this.webTrafficHeaderView.hidePageCount();
        this.webTrafficHeaderView.hideProgressSpinner();
        // Unlike the constructor, this shows the close button without checking showCloseButton.
        this.webTrafficHeaderView.showCloseButton(ColorUtils.Parsing.INSTANCE.parseColor(this.headerUIModel.closeButtonColor));
    }

    public void updateCountDown(String time) {
        Intrinsics.checkParameterIsNotNull(time, "time");
        this.webTrafficHeaderView.hideFinishButton();
        this.webTrafficHeaderView.hideNextButton();
        this.webTrafficHeaderView.hideProgressSpinner();
        try {
            // countDownText is a format string that takes time as its only argument. With the
            // default "<font color='#5D5D5D'><b>%s</b></font>" and time "5", the view receives the
            // same markup with "5" inside the bold tags.
            String formatted = String.format(this.headerUIModel.countDownText, time);
            Intrinsics.checkExpressionValueIsNotNull(formatted, "java.lang.String.format(this, *args)");
            time = formatted;
        } catch (UnknownFormatConversionException exception) {
            HyprMXLog.e("UnknownFormatConversionException formatting time.  Using default time format.");
        }
        this.webTrafficHeaderView.setCountDown(time);
    }
}
