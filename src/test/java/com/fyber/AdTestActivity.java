package com.fyber;

/** An activity in Fyber's package, for the platform report. */
public class AdTestActivity extends android.app.Activity {
}
