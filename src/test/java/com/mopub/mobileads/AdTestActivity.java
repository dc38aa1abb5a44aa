package com.mopub.mobileads;

/** An activity in an ad network's package, for the platform report. */
public class AdTestActivity extends android.app.Activity {
}
