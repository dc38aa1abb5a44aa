/*
 * Stand-in for MoPub's MoPubErrorCode (not served here): the errors the stand-in units report.
 */
package com.mopub.mobileads;

/**
 * Only two codes; MoPub's enum has many more.
 */
public enum MoPubErrorCode {
    NO_FILL,
    VIDEO_NOT_AVAILABLE,
}
