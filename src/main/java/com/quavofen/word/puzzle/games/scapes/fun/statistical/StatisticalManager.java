package com.quavofen.word.puzzle.games.scapes.fun.statistical;

import android.content.Context;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hands every event to each registered sink, one sink per type.
 */
@Keep
public class StatisticalManager {

    private static final StatisticalManager mInstance = new StatisticalManager();
    /**
     * One sink per type: adding another with the same getType() replaces the earlier one. The
     * LinkedHashMap keeps the replaced sink's first position in the send order.
     */
    private final Map<Integer, StatisticalEvent> mStatisticalEvents = new LinkedHashMap<>();

    private StatisticalManager() {
    }

    public static final StatisticalManager getInstance() {
        return mInstance;
    }

    public void addStatistical(StatisticalEvent statisticalEvent) {
        mStatisticalEvents.put(statisticalEvent.getType(), statisticalEvent);
    }

    public void sendAllEvent(Context context, String key) {
        // Sinks get null extras here, not an empty map.
        sendAllEvent(context, key, null);
    }

    /**
     * Each sink gets its own copy of params, since the sinks add and remove keys in the map they
     * are handed.
     */
    public void sendAllEvent(Context context, String key, Map<String, ?> params) {
        for (StatisticalEvent statisticalEvent : mStatisticalEvents.values()) {
            // A null params stays null for every sink.
            statisticalEvent.onSendEvent(context, key, null, params == null ? null : new HashMap<String, Object>(params));
        }
    }
}
