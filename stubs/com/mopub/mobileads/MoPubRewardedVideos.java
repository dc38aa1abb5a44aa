/*
 * Stand-in for MoPub's MoPubRewardedVideos (not served here): one SDK-wide listener, read when
 * each callback runs on the main looper. A load fills the unit (or fails when the test hook
 * MoPub.setNoFill names it); a show of a filled unit reports started, an impression to
 * ImpressionsEmitter, completed and closed; a show of an unfilled unit reports a playback error.
 */
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionsEmitter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class MoPubRewardedVideos {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> filledUnits = new HashSet<>();
    private static MoPubRewardedVideoListener listener;

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void loadRewardedVideo(final String adUnitId, MoPubRewardedVideoManager.RequestParameters parameters) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MoPub.isNoFill(adUnitId)) {
                    if (listener != null) {
                        listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
                    }
                } else {
                    filledUnits.add(adUnitId);
                    if (listener != null) {
                        listener.onRewardedVideoLoadSuccess(adUnitId);
                    }
                }
            }
        }, MoPub.getLoadDelay());
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return filledUnits.contains(adUnitId);
    }

    public static void showRewardedVideo(final String adUnitId) {
        final boolean filled = filledUnits.remove(adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!filled) {
                    listener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_NOT_AVAILABLE);
                    return;
                }
                // Plays nothing: started, the impression, completed and closed fire in one turn,
                // where MoPub reports closed after the user closes the video.
                listener.onRewardedVideoStarted(adUnitId);
                ImpressionsEmitter.send(adUnitId, new ImpressionData(adUnitId, "Rewarded Video",
                        UUID.randomUUID().toString()));
                if (listener != null) {
                    listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward());
                }
                if (listener != null) {
                    listener.onRewardedVideoClosed(adUnitId);
                }
            }
        });
    }

    /** Test hook: drops every filled unit and the listener. */
    public static void reset() {
        filledUnits.clear();
        listener = null;
    }
}
