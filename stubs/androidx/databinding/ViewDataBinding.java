/*
 * Stand-in for androidx.databinding's runtime ViewDataBinding (not served here): the base of the
 * generated binding classes, holding the inflated root view.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View mRoot;

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
