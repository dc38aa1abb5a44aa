/*
 * Stand-in for MoPub's MoPubReward (not served here): the reward handed with a completed video;
 * the app reads none of its fields.
 */
package com.mopub.common;

/**
 * Has no label or amount, unlike MoPub's, which carries both.
 */
public class MoPubReward {
}
