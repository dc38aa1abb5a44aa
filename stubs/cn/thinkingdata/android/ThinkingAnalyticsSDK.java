/*
 * Stand-in for the ThinkingData analytics SDK (not served here): keeps the events it is sent and
 * the user properties as they stand after set, set-once and add.
 */
package cn.thinkingdata.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThinkingAnalyticsSDK {

    private static ThinkingAnalyticsSDK sInstance;

    /** Event names in the order they were tracked. */
    public final List<String> events = new ArrayList<>();
    public final Map<String, Object> userProperties = new HashMap<>();

    private ThinkingAnalyticsSDK() {
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ThinkingAnalyticsSDK();
        }
        return sInstance;
    }

    /**
     * Keeps only the name and sends nothing; the real SDK uploads events.
     */
    public synchronized void track(String eventName) {
        events.add(eventName);
    }

    public synchronized void userSet(String key, Object value) {
        userProperties.put(key, value);
    }

    public synchronized void userSetOnce(String key, Object value) {
        if (!userProperties.containsKey(key)) {
            userProperties.put(key, value);
        }
    }

    public synchronized void userAdd(String key, Number amount) {
        Object old = userProperties.get(key);
        double sum = (old instanceof Number ? ((Number) old).doubleValue() : 0) + amount.doubleValue();
        userProperties.put(key, sum);
    }
}
