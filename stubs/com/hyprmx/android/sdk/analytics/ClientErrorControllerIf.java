// Stand-in for the HyprMX SDK's client error reporter interface (not served here).
package com.hyprmx.android.sdk.analytics;

import app.utility.ErrorCollectionType;

public interface ClientErrorControllerIf {
    void sendClientError(ErrorCollectionType type, String message, int severity);
}
