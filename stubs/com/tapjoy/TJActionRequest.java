/*
 * Stand-in for the Tapjoy SDK (not served here): an action request handed to the placement
 * listener; nothing here reads it.
 */
package com.tapjoy;

/**
 * Empty, where Tapjoy's TJActionRequest has completed() and cancelled().
 */
public interface TJActionRequest {
}
