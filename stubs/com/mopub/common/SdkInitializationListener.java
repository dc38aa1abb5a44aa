/*
 * Stand-in for MoPub's SdkInitializationListener (not served here): told once initialization
 * finishes.
 */
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
