/*
 * Full-screen gift dialog that offers a random reward and asks the player to watch a rewarded
 * video for it. onViewCreated draws the reward from GiftUtils.randomReward. The first button tap
 * starts the ad through AdManager, and the ad callbacks switch the button between a loading state
 * and its normal state. Once the ad closes or reports an error, videoWatched turns true and the
 * button becomes an OK that dismisses. Callers read getReward and isVideoWatched to learn what was
 * offered and whether the video ran; the back key is swallowed.
 */
package com.quavofen.word.puzzle.games.scapes.fun.dialog;

import android.app.Dialog;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.quavofen.word.puzzle.games.scapes.databinding.ExitGiftDialogBinding;
import com.quavofen.word.puzzle.games.scapes.fun.R;
import com.quavofen.word.puzzle.games.scapes.fun.ads.tracking.AdAnalytics;
import com.quavofen.word.puzzle.games.scapes.fun.e.g.AdListener;
import com.quavofen.word.puzzle.games.scapes.fun.e.h.AdManager;
import com.quavofen.word.puzzle.games.scapes.fun.f.BaseDialogFragment;
import com.quavofen.word.puzzle.games.scapes.fun.model.RewardItem;
import com.quavofen.word.puzzle.games.scapes.fun.e.j.NetworkUtil;
import com.quavofen.word.puzzle.games.scapes.fun.utils.GiftUtils;
import com.quavofen.word.puzzle.games.scapes.fun.utils.MoneyFormatter;
import com.quavofen.word.puzzle.games.scapes.fun.statistical.thinking.ThinkingEvent;

import org.cocos2dx.lua.WordCrossApp;

public class ExitGiftDialog extends BaseDialogFragment<ExitGiftDialogBinding> implements View.OnClickListener {
    /**
     * Set only by the ad's onError and onClosed callbacks; stays false after offline taps, load
     * failures or a close through the close image.
     */
    private boolean videoWatched;

    @Override
    public int getLayoutResId() {
        return R.layout.exit_gift_dialog;
    }

    @Override
    public void onClick(View v) {
        // Until a video has finished, each tap tries the ad again; afterwards the same button only
        // closes the dialog.
        if (!videoWatched) {
            showRewardedVideo();
            AdAnalytics.sendEvent("quit_lucky_gift_window_button_click");
        } else {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Closing here leaves videoWatched false.
        binding.imgClose.setOnClickListener(v -> dismiss());
        binding.btnImg.setOnClickListener(this);


        // Drawn anew each time the view is created; getReward returns null before that.
        reward = GiftUtils.randomReward();
        // Type 4098 carries a whole coin count and 4097 a money amount; any other type leaves
        // moneyTxt with its layout text.
        if (reward.getType() == 4098) {
            binding.moneyTxt.setText("" + reward.getCoin());
        } else if (reward.getType() == 4097) {
            binding.moneyTxt.setText(MoneyFormatter.formatMoney(reward.getMoney()));
        }
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        AdAnalytics.sendEvent("quit_lucky_gift_window_show");
    }

    public static ExitGiftDialog create(FragmentManager fragmentManager) {
        ExitGiftDialog dialog = new ExitGiftDialog();
        dialog.showFragment(fragmentManager);
        return dialog;
    }

    private void showRewardedVideo() {
        // An offline tap only shows a toast and changes no state, so the player can tap again
        // later.
        if (!NetworkUtil.isOnline(WordCrossApp.getContext())) {
            Toast.makeText(getActivity(), R.string.network_not_connected, Toast.LENGTH_SHORT).show();
            return;
        }
        ThinkingEvent.getInstance().sendEvent("word_reward_double_click");
        // Hides the label, shows the spinner and disables the button so a second tap can't start
        // another ad while one is loading.
        binding.tvOk.setVisibility(View.INVISIBLE);
        binding.avi.show();
        binding.avi.setVisibility(View.VISIBLE);
        binding.btnImg.setEnabled(false);

        AdManager.getInstance().showRewardedAd(getActivity(), new AdListener() {
            @Override
            public void onStart() {
                // onStart, onLoaded and onFailed only restore the button; videoWatched stays
                // false, so after a failure the next tap retries the ad.
                binding.btnImg.setEnabled(true);
                binding.avi.setVisibility(View.GONE);
                binding.avi.hide();
                binding.tvOk.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoaded() {
                binding.btnImg.setEnabled(true);
                binding.avi.setVisibility(View.GONE);
                binding.avi.hide();
                binding.tvOk.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed() {
                binding.btnImg.setEnabled(true);
                binding.avi.setVisibility(View.GONE);
                binding.avi.hide();
                binding.tvOk.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onError() {
                // An error counts as watched, so the button turns into OK just as it does after a
                // normal close.
                videoWatched = true;
                binding.btnImg.setEnabled(true);
                binding.avi.setVisibility(View.GONE);
                binding.avi.hide();
                binding.tvOk.setVisibility(View.VISIBLE);
                binding.tvOk.setText(R.string.common_ok);
                // Removes the label's icon so only the OK text remains.
                binding.tvOk.setCompoundDrawables(null, null, null, null);
            }

            @Override
            public void onClosed(boolean isComplete) {
                // isComplete is not checked, so closing the ad early also marks the video watched.
                videoWatched = true;
                binding.btnImg.setEnabled(true);
                binding.avi.setVisibility(View.GONE);
                binding.avi.hide();
                binding.tvOk.setVisibility(View.VISIBLE);
                binding.tvOk.setText(R.string.common_ok);
                binding.tvOk.setCompoundDrawables(null, null, null, null);
                AdAnalytics.sendEvent("quit_lucky_gift_window_video_success");
            }
        });
    }

    private RewardItem reward;

    public RewardItem getReward() {
        return reward;
    }

    public boolean isVideoWatched() {
        return videoWatched;
    }

    @Override
    public void setupDialogWindow(Dialog dialog) {
        // Stretches the window to MATCH_PARENT both ways, with no decor padding and a transparent
        // background.
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            configureWindow(window);
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }
}
