// Stand-in for the crash-reporting SDK's report metadata holder (not served here): g is the
// metadata map shared by every report.
package com.crashlytics.android.e;

import java.util.HashMap;
import java.util.Map;

public class p0 {
    public static final Map<String, String> g = new HashMap<>();
}
