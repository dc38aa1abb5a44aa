/*
 * Sets up a footer view once from a FooterModel, then passes user taps and navigation state
 * between that view and optional URL and navigation presenters. The constructor registers itself
 * with the view and applies visibility, height, navigation, text and colour. It then launches one
 * coroutine per icon that fetches the bitmap from the image cache and hands it to the view. Those
 * coroutines run on the main dispatcher under a Job owned by this presenter.
 */
package app.footer

import app.utility.ImageCacheManager
import app.utility.ImageResult.ImageSuccess
import com.hyprmx.android.sdk.footer.FooterContract.NavigationPresenter
import com.hyprmx.android.sdk.footer.FooterContract.Presenter
import com.hyprmx.android.sdk.footer.FooterContract.URLPresenter
import com.hyprmx.android.sdk.footer.FooterContract.View
import com.hyprmx.android.sdk.utility.HyprMXLog
import util.ColorUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class FooterPresenter(private val urlPresenter: URLPresenter?,
                      private val navigationPresenter: NavigationPresenter?,
                      footerUIModel: FooterModel,
                      private val footerView: View,
                      navigationEnabled: Boolean,
                      private val imageCacheManager: ImageCacheManager
): Presenter, CoroutineScope {

    /**
     * Combines the presenter's Job with the main dispatcher, so icon loading resumes on the main
     * thread; scope is declared before the init block, so it is already set when launch first
     * reads this getter.
     */
    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main
    private val scope = Job()

    init {
        footerView.setPresenter(this)

        // By operator precedence this is (not hidden and trimmed text non-empty) or icon1 present,
        // so icon1 alone shows the footer even when hidden is true; for EMPTY, hidden is true and
        // icon1 is null, which gives false.
        footerView.setVisible(!footerUIModel.hidden && !footerUIModel.text?.trim().isNullOrEmpty() || footerUIModel.icon1 != null)
        footerView.setMinimumHeight(footerUIModel.minHeight)
        footerView.enableNavigation(navigationEnabled)

        if(footerUIModel.text != null && footerUIModel.text.trim().isNotEmpty()) {
            footerView.setText(footerUIModel.text)
        }

        if(footerUIModel.backgroundColor != null) {
            footerView.setBackgroundColor(ColorUtils.Parsing.INSTANCE.parseColor(footerUIModel.backgroundColor!!))
        }

        // An icon with a zero or negative width or height is never fetched.
        if(footerUIModel.icon1 != null && footerUIModel.icon1.width > 0 && footerUIModel.icon1.height > 0) {
            launch {
                val icon = imageCacheManager.retrieveBitmap(footerUIModel.icon1.url);

                if(icon is ImageSuccess) {
                    footerView.setIcon1(icon.bitmap,
                        footerUIModel.icon1.width,
                        footerUIModel.icon1.height,
                        footerUIModel.icon1.link)
                } else {
                    HyprMXLog.e("Unable to load footer icon1.")
                }
            }
        }

        if(footerUIModel.icon2 != null && footerUIModel.icon2.width > 0 && footerUIModel.icon2.height > 0) {
            launch {
                val icon = imageCacheManager.retrieveBitmap(footerUIModel.icon2.url);

                // Checked after the suspending fetch, because the view's context may have become
                // invalid while the bitmap was being retrieved.
                if (footerView.isContextInvalid()) {
                    // if the context is invalid, don't continue with attempts to render
                    return@launch
                }

                if(icon is ImageSuccess) {
                    footerView.setIcon2(icon.bitmap,
                        footerUIModel.icon2.width,
                        footerUIModel.icon2.height,
                        footerUIModel.icon2.link)
                } else {
                    HyprMXLog.e("Unable to load footer icon2.")
                }
            }
        }
    }

    /**
     * Taps are forwarded only when the matching presenter was supplied; with a null presenter they
     * do nothing.
     */
    override fun didTapBack() {
        navigationPresenter?.didTapBack()
    }

    override fun didTapForward() {
        navigationPresenter?.didTapForward()
    }

    override fun didTapURL(url: String) {
        urlPresenter?.didTapURL(url)
    }

    /**
     * Enabling either direction forces the footer visible, while disabling only changes the button
     * and leaves visibility as it was.
     */
    override fun enableBackwardNavigation(enabled: Boolean) {
        if(enabled) {
            footerView.setVisible(true)
        }

        footerView.enableBackNavigation(enabled)
    }

    override fun enableForwardNavigation(enabled: Boolean) {
        if(enabled) {
            footerView.setVisible(true)
        }

        footerView.enableForwardNavigation(enabled)
    }

    override fun setVisible(visible: Boolean) {
        footerView.setVisible(visible)
    }
}
