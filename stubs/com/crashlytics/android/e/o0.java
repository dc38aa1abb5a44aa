// Stand-in for the crash-reporting SDK's report interface (not served here): the members
// com.crashlytics.android.e.z implements.
package com.crashlytics.android.e;

import java.io.File;
import java.util.Map;

public interface o0 {

    enum a_2 {
        JAVA
    }

    Map<String, String> a();

    String b();

    File c();

    File[] d();

    String getFileName();

    a_2 getType();

    void remove();
}
