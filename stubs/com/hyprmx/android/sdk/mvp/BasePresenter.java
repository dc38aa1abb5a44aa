// Stand-in for the HyprMX SDK's presenter marker interface (not served here).
package com.hyprmx.android.sdk.mvp;

public interface BasePresenter {
}
