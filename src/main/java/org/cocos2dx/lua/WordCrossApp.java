package org.cocos2dx.lua;

import android.app.Application;
import android.content.Context;

public class WordCrossApp extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
