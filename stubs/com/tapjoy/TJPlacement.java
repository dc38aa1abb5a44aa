/*
 * Stand-in for the Tapjoy SDK (not served here): a placement. A request (when connected)
 * makes content available and ready; showing ready content reports show and then dismiss.
 */
package com.tapjoy;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public boolean isContentAvailable() {
        return contentReady;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void requestContent() {
        Tapjoy.handler.post(() -> {
            if (!Tapjoy.isConnected()) {
                listener.onRequestFailure(this, new TJError("not connected"));
                return;
            }
            contentReady = true;
            listener.onRequestSuccess(this);
            listener.onContentReady(this);
        });
    }

    public void showContent() {
        if (!contentReady) return;
        Tapjoy.handler.post(() -> {
            // Displays nothing and never calls the video listener, unlike Tapjoy's.
            listener.onContentShow(this);
            listener.onContentDismiss(this);
        });
    }
}
