/*
 * Opens an app's store page, preferring the Play Store app and otherwise falling back to a web
 * link. openMarket targets the Play Store package directly when it is installed. When it is not,
 * or when its activity can't be found, openUriOrBrowser sends an https link to whatever app can
 * view it. An explicit url overrides the built link in both paths.
 */
package com.quavofen.word.puzzle.games.scapes.fun.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.cocos2dx.lua.WordCrossApp;

public class StoreUtils {

	public static void openStore(String pkgName) {
        // An empty url makes buildStoreUri build the link from pkgName.
        openMarket("", pkgName);
    }
	
	public static void openUriOrBrowser(String url, String pkgName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(buildStoreUri(url, pkgName, true));
        // If no app can handle the link, nothing is started and no error is raised.
        if (intent.resolveActivity(WordCrossApp.getContext().getPackageManager()) != null) {
           WordCrossApp.getContext().startActivity(intent);      
        }
	}
	
	public static void openMarket(String url ,String pkgName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (AppUtils.isPackageInstalled("com.android.vending")) {
                intent.setData(buildStoreUri(url, pkgName, false));
                intent.setClassName("com.android.vending",
                        "com.android.vending.AssetBrowserActivity");
                WordCrossApp.getContext().startActivity(intent);
            } else { // Play Store not installed, open https Google Play
                openUriOrBrowser(url, pkgName);
            }
            

        } catch (ActivityNotFoundException ex) {
            openUriOrBrowser(url, pkgName);
        }
    }


    public static Uri buildStoreUri(String url, String pkgName, boolean isHttps) {
        if (!TextUtils.isEmpty(url)){
            return  Uri.parse(url);
        }
        
        if (isHttps) {
            return Uri.parse("https://play.google.com/store/apps/details?id="+pkgName);
        } else {
            return Uri.parse("market://details?id="+pkgName);
        }
    }
}
