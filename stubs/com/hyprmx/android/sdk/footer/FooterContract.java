// Stand-in for the HyprMX SDK's footer contract (not served here): the presenter and view
// interfaces that app.footer.FooterPresenter implements and drives.
package com.hyprmx.android.sdk.footer;

import android.graphics.Bitmap;

import app.mvp.BaseView;

public interface FooterContract {

    interface NavigationPresenter {
        void didTapBack();

        void didTapForward();
    }

    interface URLPresenter {
        void didTapURL(String url);
    }

    interface Presenter extends NavigationPresenter, URLPresenter {
        void enableBackwardNavigation(boolean enabled);

        void enableForwardNavigation(boolean enabled);

        void setVisible(boolean visible);
    }

    interface View extends BaseView<Presenter> {
        void setVisible(boolean visible);

        void setMinimumHeight(int height);

        void enableNavigation(boolean enabled);

        void enableBackNavigation(boolean enabled);

        void enableForwardNavigation(boolean enabled);

        void setText(String text);

        void setBackgroundColor(int color);

        void setIcon1(Bitmap bitmap, int width, int height, String link);

        void setIcon2(Bitmap bitmap, int width, int height, String link);

        boolean isContextInvalid();
    }
}
