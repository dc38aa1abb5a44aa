/*
 * Stand-in for the Facebook SDK's graph response (not served here): handed to a completed
 * request's callback; callers read nothing from it.
 */
package com.facebook;

public class GraphResponse {
}
