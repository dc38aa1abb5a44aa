/*
 * Stand-in for MoPub's ImpressionsEmitter (not served here): keeps the impression listeners and
 * hands each impression the stand-in units report to all of them.
 */
package com.mopub.network;

import java.util.ArrayList;
import java.util.List;

public class ImpressionsEmitter {

    private static final List<ImpressionListener> listeners = new ArrayList<>();

    public static void addListener(ImpressionListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(ImpressionListener listener) {
        listeners.remove(listener);
    }

    /** Test hook: forgets every listener, as a new process would. */
    public static void reset() {
        listeners.clear();
    }

    public static void send(String adUnitId, ImpressionData impressionData) {
        for (ImpressionListener listener : new ArrayList<>(listeners)) {
            listener.onImpression(adUnitId, impressionData);
        }
    }
}
