/*
 * Small app helpers: checking whether a package is installed, reading the app's version name, and
 * converting dp to pixels.
 */
package com.quavofen.word.puzzle.games.scapes.fun.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import org.cocos2dx.lua.WordCrossApp;

public class AppUtils {

    /**
     * A null or empty name returns false without a lookup. A found package returns true, while
     * NameNotFoundException or any RuntimeException from the package manager returns false.
     */
    public static boolean isPackageInstalled(String pkgName)
	{
		if(TextUtils.isEmpty(pkgName))
		{
			return false;
		}
		
        try {
        	WordCrossApp.getContext().getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            return true;
        }catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }catch (RuntimeException re)
		{
            re.printStackTrace();
        }
        
        return false;
	}

    public static String getVersionName(Context context) {
        // The component only supplies the context's package name for the lookup; any exception
        // makes the method return null.
        ComponentName comp = new ComponentName(context, context.getClass());
        PackageInfo pinfo = null;
        try {
            pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(),
                0);
        } catch (Exception e) {
            return null;
        }
        return pinfo.versionName;
    }

    public static int dpToPx(int dp) {
        // Uses the system display density: 16 dp at density 2.0 gives 32 px, and 3 dp at 1.5
        // rounds 4.5 up to 5.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
