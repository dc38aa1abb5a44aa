/*
 * Shared base for the ad caches: holds the activity they build ads with and a main-looper Handler
 * for delayed tasks.
 */
package com.quavofen.word.puzzle.games.scapes.fun.e.e;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class AdCacheBase {
    protected Activity activity; // 主界面实例
    protected Handler handler = new Handler(Looper.getMainLooper()); // 主线程延时任务用的

    public AdCacheBase(Activity activity) {
        this.activity = activity;
    }
}
