/*
 * Full-screen dialog that shows the player's total money and a cash-out hint, in one of two
 * variants chosen by whether level is null. create and createWithLevel build the dialog, store
 * level and show it. onViewCreated then picks the description text and analytics event from level.
 * Every dismissal broadcasts a DialogDismissEvent on the default EventBus, and the back key is
 * swallowed, so only the close image or the main button can close it.
 */
package com.quavofen.word.puzzle.games.scapes.fun.dialog;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.quavofen.word.puzzle.games.scapes.databinding.CashOutTipsDialogBinding;
import com.quavofen.word.puzzle.games.scapes.fun.R;
import com.quavofen.word.puzzle.games.scapes.fun.AppSettings;
import com.quavofen.word.puzzle.games.scapes.fun.ads.tracking.AdAnalytics;
import com.quavofen.word.puzzle.games.scapes.fun.f.BaseDialogFragment;
import com.quavofen.word.puzzle.games.scapes.fun.event.DialogDismissEvent;
import com.quavofen.word.puzzle.games.scapes.fun.utils.MoneyFormatter;
import com.quavofen.word.puzzle.games.scapes.fun.utils.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

public class CashOutTipsDialog extends BaseDialogFragment<CashOutTipsDialogBinding> {

    /**
     * Passes a null level, which selects the cash-out variant whose text carries the amount for 50
     * percent.
     */
    public static CashOutTipsDialog create(FragmentManager fragmentManager) {
        return createWithLevel(fragmentManager, null);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted after the base class has handled the dismiss, whichever way the dialog was
        // closed.
        EventBus.getDefault().post(new DialogDismissEvent());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both close paths dismiss first; the little_quit_click event fires only in the level
        // variant.
        binding.imgClose.setOnClickListener(s -> {
            dismiss();
            if (null != level) {
                AdAnalytics.sendEvent("little_quit_click");
            }
        });
        binding.btnImg.setOnClickListener(s -> {
            dismiss();
            if (null != level) {
                AdAnalytics.sendEvent("little_quit_click");
            }
        });

        // Example: a total of 12.5 shows "$12.5", since the formatter drops trailing zeros.
        String moneyStr = "$" + MoneyFormatter.formatMoney(AppSettings.getTotalMoney());
        binding.moneyTxt.setText(moneyStr);

        if (null == level) {
            binding.paypalDesc.setText(getResources().getString(R.string.cash_out_desc, MoneyFormatter.formatMoney(MoneyUtils.percentToAmount(50.0F))));
            AdAnalytics.sendEvent("quit_cashout_window_show");
        } else {
            // The level variant fills the cash_out_desc_level string with the level number instead
            // of an amount.
            binding.paypalDesc.setText(getResources().getString(R.string.cash_out_desc_level, level));
            AdAnalytics.sendEvent("little_quit_show");
        }

        // Returning true for KEYCODE_BACK consumes both its down and up events, so back never
        // closes the dialog; other keys pass through.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

    /**
     * Null selects the cash-out variant; non-null holds the level shown in the text. onViewCreated
     * reads it once, so it must be set before the view is created.
     */
    private Integer level;

    public static CashOutTipsDialog createWithLevel(FragmentManager fragmentManager, Integer level) {
        CashOutTipsDialog dialog = new CashOutTipsDialog();
        // Set before showFragment so that onViewCreated sees it.
        dialog.setLevel(level);
        dialog.showFragment(fragmentManager);
        return dialog;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cash_out_tips_dialog;
    }

    @Override
    public void setupDialogWindow(Dialog dialog) {
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // lp is applied by setAttributes after configureWindow has run.
            configureWindow(window);
            window.setAttributes(lp);
            // A ColorDrawable with no color is transparent, so only the layout's own views draw
            // over the screen.
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }
}
