/*
 * Stand-in for MoPub's MoPubLog (not served here): only the log levels a configuration names.
 */
package com.mopub.common.logging;

public class MoPubLog {

    /**
     * Lacks NONE, which MoPub's LogLevel also has.
     */
    public enum LogLevel {
        DEBUG,
        INFO,
    }
}
