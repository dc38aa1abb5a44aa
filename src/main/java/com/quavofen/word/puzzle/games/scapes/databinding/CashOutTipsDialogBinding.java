/*
 * Holds direct references to the four id'd views of the cash-out tips dialog layout, each looked
 * up once under the given root when the binding is built.
 */
package com.quavofen.word.puzzle.games.scapes.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quavofen.word.puzzle.games.scapes.fun.R;

/**
 * Binding for layout/cash_out_tips_dialog, one field for each view with an id.
 */
public class CashOutTipsDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnImg;
    @NonNull
    public final TextView imgClose;
    @NonNull
    public final TextView moneyTxt;
    @NonNull
    public final TextView paypalDesc;

    /**
     * Each lookup is cast to its field's type on assignment, so a layout widget whose type no
     * longer matches its field makes this constructor throw ClassCastException.
     */
    public CashOutTipsDialogBinding(@NonNull View root) {
        super(root);
        this.btnImg = root.findViewById(R.id.btn_img);
        this.imgClose = root.findViewById(R.id.img_close);
        this.moneyTxt = root.findViewById(R.id.money_txt);
        this.paypalDesc = root.findViewById(R.id.paypal_desc);
    }
}
