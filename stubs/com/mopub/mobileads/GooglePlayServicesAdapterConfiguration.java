/*
 * Stand-in for MoPub's AdMob (Google Play services) adapter configuration (not served here): the
 * app names only the class, for its network settings.
 */
package com.mopub.mobileads;

public class GooglePlayServicesAdapterConfiguration {
}
