/*
 * Stand-in for the Facebook SDK's graph request (not served here): only its completion callback.
 */
package com.facebook;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
