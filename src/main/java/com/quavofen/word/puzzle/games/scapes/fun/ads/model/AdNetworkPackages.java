/*
 * Lists the package-name prefixes of ad network SDKs and gathers them in packagePrefixes. Each
 * prefix ends with a dot, so a startsWith test on a class name such as "com.mopub.common.MoPub"
 * matches the whole package tree but not a sibling package like "com.mopubx".
 */
package com.quavofen.word.puzzle.games.scapes.fun.ads.model;

public class AdNetworkPackages {

    public static String googleAdsPackage = "com.google.android.gms.ads.";
    public static String applovinPackage = "com.applovin.";
    public static String adColonyPackage = "com.adcolony.";
    public static String unity3dPackage = "com.unity3d.";
    public static String vunglePackage = "com.vungle.";
    public static String ironSourcePackage = "com.ironsource.";
    public static String chartboostPackage = "com.chartboost.";
    public static String facebookPackage = "com.facebook.";
    public static String tapjoyPackage = "com.tapjoy.";
    public static String hyprmxPackage = "com.hyprmx.";
    public static String fyberPackage = "com.fyber.";
    public static String mopubPackage = "com.mopub.";

    /**
     * Built once at class initialization from the fields' values at that moment, so reassigning
     * one of the fields later does not change this array.
     */
    public static String[] packagePrefixes = new String[]{
            googleAdsPackage,
            applovinPackage,
            adColonyPackage,
            unity3dPackage,
            vunglePackage,
            ironSourcePackage,
            chartboostPackage,
            facebookPackage,
            tapjoyPackage,
            hyprmxPackage,
            fyberPackage,
            mopubPackage,
    };
}
