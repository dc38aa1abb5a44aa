/*
 * Base class for dialogs built with data binding. The subclass supplies the layout, and the base
 * class inflates it, sets the window to a share of the screen width and shows or dismisses the
 * dialog. Call setFragmentManager before showDialog. Set cancelable, heightRatio and
 * useAspectHeight before the view is created, because onViewCreated reads them once. Subclasses
 * can override getWidthRatio, configureWindow and getLogTag to change size, window settings and
 * the fragment tag.
 */
package com.quavofen.word.puzzle.games.scapes.fun.f;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quavofen.word.puzzle.games.scapes.fun.R;
import com.quavofen.word.puzzle.games.scapes.fun.m.ActivityUtil;
import com.quavofen.word.puzzle.games.scapes.fun.utils.AppLog;

abstract public class BaseDialogFragment<T extends ViewDataBinding> extends DialogFragment {

    private static final String TAG = BaseDialogFragment.class.getSimpleName();
    protected FragmentManager fragmentManager;
    /**
     * Assigned in onCreateView; it is null before the view exists.
     */
    protected T binding;
    private DismissListener dismissListener;
    protected boolean cancelable = true;

    /**
     * Used only when useAspectHeight is true, and it multiplies the window width, not the screen
     * height.
     */
    protected float heightRatio = 1f;
    protected boolean useAspectHeight = false;

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Removing this fragment first lets show be called again for an instance already added. Any
     * exception, such as a commit after state is saved, is logged rather than thrown. getLogTag
     * becomes the fragment tag.
     */
    public void showFragment(FragmentManager fragmentManager) {
        try {
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(fragmentManager, getLogTag());
        } catch (Exception e) {
            AppLog.info(TAG, "BaseDialogFragment:" + e.toString());
        }
    }

    public BaseDialogFragment showDialog() {
        // Uses the field set by setFragmentManager; if it was never set, showFragment fails and
        // the exception is only logged.
        showFragment(fragmentManager);
        return this;
    }

    @Override
    public void dismiss() {
        // Every dismiss goes through the state-loss-tolerant path below.
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Dismissal is silently skipped when the fragment is detached, the activity is not alive,
        // or there is no fragment manager.
        if (!isDetached()) {
            Activity activity = getActivity();
            if (ActivityUtil.isActivityAlive(activity) && getFragmentManager() != null) {
                super.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, to take effect.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the dialog attaches the root view itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false);
        return binding.getRoot();
    }

    public abstract @LayoutRes
    int getLayoutResId();

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setupDialogWindow(getDialog());
        // Applied after the window setup, so the cancelable field must be set before the view is
        // created.
        setCancelable(cancelable);

    }

    public BaseDialogFragment setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public interface DismissListener {
        void onDismiss(DialogInterface dialog);
    }

    /**
     * Width is the screen width times getWidthRatio, for example 1080 × 0.75 = 810 px. With
     * useAspectHeight and heightRatio 1.2, height is 810 × 1.2 = 972 px; otherwise the height
     * wraps the content. A null dialog skips all sizing.
     */
    public void setupDialogWindow(Dialog dialog) {
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            final Window window = getDialog().getWindow();
            // Zero decor padding makes the computed size the content size, with no inset from the
            // theme.
            window.getDecorView().setPadding(0, 0, 0, 0);
            final WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = (int) (metrics.widthPixels * getWidthRatio());
            if (useAspectHeight) {
                attributes.height = (int) (attributes.width * heightRatio);
            } else {
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            // Runs after the size is computed and before setAttributes applies it, so subclasses
            // can change the window before it is laid out.
            configureWindow(window);

            window.setAttributes(attributes);
            // A ColorDrawable with no colour is transparent, so only the layout's own background
            // shows.
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    protected void configureWindow(@NonNull final Window window) {
    }

    /**
     * Default width share; subclasses override it for wider or narrower dialogs.
     */
    protected float getWidthRatio() {
        return 0.75f;
    }

    public String getLogTag() {
        return TAG;
    }
}
