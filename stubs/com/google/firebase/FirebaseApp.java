/*
 * Stand-in for Firebase's app-level initialization (not served here): keeps the application
 * Context that the Remote Config stand-in reads its defaults resource with.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static Context appContext;

    public static void initializeApp(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
