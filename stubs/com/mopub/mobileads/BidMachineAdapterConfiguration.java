/*
 * Stand-in for MoPub's BidMachine adapter configuration (not served here): the app names only the
 * class, as an additional network.
 */
package com.mopub.mobileads;

public class BidMachineAdapterConfiguration {
}
