/*
 * Stand-in for Firebase Remote Config (not served here): values are those the last successful
 * fetch activated over the defaults parsed from the app's xml resource. There is no server here:
 * the values a fetch would get come from setServerValues (none until a test sets some).
 */
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();
    private Map<String, String> serverValues = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    /**
     * Test hook: the values the server hands to the next fetches; null means no server answers,
     * so fetches fail and the activated values stay.
     */
    public void setServerValues(Map<String, String> values) {
        serverValues = values == null ? null : new HashMap<>(values);
    }

    /** Kept only; every fetch here asks the (local) server. */
    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /** Reads the entry/key/value pairs of the xml resource. */
    public void setDefaultsAsync(int xmlResId) {
        // Parsed at once on the calling thread; the real setDefaultsAsync works in the background
        // and returns a Task.
        Map<String, String> parsed = new HashMap<>();
        try (XmlResourceParser parser = FirebaseApp.getContext().getResources().getXml(xmlResId)) {
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "key".equals(parser.getName())) {
                    key = parser.nextText();
                } else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                    value = parser.nextText();
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    parsed.put(key, value == null ? "" : value);
                    key = null;
                    value = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("bad remote config defaults resource " + xmlResId, e);
        }
        defaults.clear();
        defaults.putAll(parsed);
    }

    /** Fetches the server's values and activates them; the task succeeds when the server answered. */
    public Task fetchAndActivate() {
        Task task = new Task();
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean answered = serverValues != null;
            if (answered) {
                activated.clear();
                activated.putAll(serverValues);
            }
            task.complete(answered);
        });
        return task;
    }

    /** The activated value, else the default, else "". */
    public String getString(String key) {
        if (activated.containsKey(key)) {
            return activated.get(key);
        }
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }

    /** getString as a long; 0 when absent or not a number. */
    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
