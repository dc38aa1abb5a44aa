/*
 * Presenter type for the web traffic header; it adds no members to its base type.
 */
package d.b.a.a.header;

import com.hyprmx.android.sdk.mvp.BasePresenter;

public interface HeaderPresenter extends BasePresenter {}
