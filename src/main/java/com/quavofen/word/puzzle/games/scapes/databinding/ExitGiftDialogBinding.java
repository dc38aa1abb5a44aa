/*
 * Holds direct references to the five id'd views of the exit gift dialog layout, each looked up
 * once under the given root; here btn_img is a FrameLayout and avi a ContentLoadingProgressBar,
 * where the tips dialog's btn_img is a TextView.
 */
package com.quavofen.word.puzzle.games.scapes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.quavofen.word.puzzle.games.scapes.fun.R;

/**
 * Binding for layout/exit_gift_dialog, one field for each view with an id.
 */
public class ExitGiftDialogBinding extends ViewDataBinding {

    @NonNull
    public final ContentLoadingProgressBar avi;
    @NonNull
    public final FrameLayout btnImg;
    @NonNull
    public final TextView imgClose;
    @NonNull
    public final TextView moneyTxt;
    @NonNull
    public final TextView tvOk;

    /**
     * Each result is cast to its field's type on assignment, so a layout widget of another type
     * makes this constructor throw ClassCastException.
     */
    public ExitGiftDialogBinding(@NonNull View root) {
        super(root);
        this.avi = root.findViewById(R.id.avi);
        this.btnImg = root.findViewById(R.id.btn_img);
        this.imgClose = root.findViewById(R.id.img_close);
        this.moneyTxt = root.findViewById(R.id.money_txt);
        this.tvOk = root.findViewById(R.id.tv_ok);
    }
}
