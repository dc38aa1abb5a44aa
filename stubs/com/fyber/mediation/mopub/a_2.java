/*
 * Stand-in for Fyber's MoPub mediation adapter configuration, obfuscated a_2 (not served here):
 * the app names only the class, as an additional network with its credentials.
 */
package com.fyber.mediation.mopub;

public class a_2 {
}
