/*
 * Sends ad-related analytics events through StatisticalManager, using the app-wide context, and
 * keeps an in-memory tally of ad show keys. Callers add to the tally with countEvent, push it as
 * user properties with reportUserCounts, then reset it with clearCounts. The tally lives only in
 * this static map, so it starts empty in each process.
 */
package com.quavofen.word.puzzle.games.scapes.fun.ads.tracking;

import com.quavofen.word.puzzle.games.scapes.fun.statistical.StatisticalManager;
import com.quavofen.word.puzzle.games.scapes.fun.statistical.thinking.ThinkingEvent;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.WordCrossApp;

public class AdAnalytics {

    private static final HashMap<String, Integer> eventCounts = new HashMap<>();
    public final static String[] adEventKeys = new String[]{
            "latest_ad_rv_show",
            "latest_ad_inter_show",
            "latest_ad_interinstead_show",

    };

    /**
     * Fires a milestone event only at exactly 10, 30, 50 or 100. For example, 30 sends
     * inter_success_30, while 29 or 31 send nothing, so a count that skips past a milestone never
     * reports it.
     */
    public static void sendInterSuccessEvent(int count) {
        if (count == 10) {
            StatisticalManager.getInstance().sendAllEvent(WordCrossApp.getContext(), "inter_success_10");
        } else if (count == 30) {
            StatisticalManager.getInstance().sendAllEvent(WordCrossApp.getContext(), "inter_success_30");
        } else if (count == 50) {
            StatisticalManager.getInstance().sendAllEvent(WordCrossApp.getContext(), "inter_success_50");
        } else if (count == 100) {
            StatisticalManager.getInstance().sendAllEvent(WordCrossApp.getContext(), "inter_success_100");
        }
    }

    public static void sendVideoSuccessEvent(int count) {
        if (count == 10) {
            StatisticalManager.getInstance().sendAllEvent(WordCrossApp.getContext(), "video_success_10");
        } else if (count == 30) {
            StatisticalManager.getInstance().sendAllEvent(WordCrossApp.getContext(), "video_success_30");
        } else if (count == 50) {
            StatisticalManager.getInstance().sendAllEvent(WordCrossApp.getContext(), "video_success_50");
        } else if (count == 100) {
            StatisticalManager.getInstance().sendAllEvent(WordCrossApp.getContext(), "video_success_100");
        }
    }


    public static void sendEventWithParams(String event, Map<String, ?> map) {
        StatisticalManager.getInstance().sendAllEvent(WordCrossApp.getContext(), event, map);
    }

    public static void sendEvent(String event) {
        StatisticalManager.getInstance().sendAllEvent(WordCrossApp.getContext(), event);
    }


    /**
     * A missing key starts at 1, so three calls with the same key leave 3; keys outside
     * adEventKeys are counted but never reported.
     */
    public static void countEvent(String key){
        Integer count = eventCounts.get(key);
        if(count == null){
            eventCounts.put(key, 1);
        }else{
            eventCounts.put(key, count+1);
        }
    }

    /**
     * Writes all three adEventKeys on every call, using 0 for any key not counted since the last
     * clear.
     */
    public static void reportUserCounts(){
        for (String adKey : adEventKeys) {
            if (eventCounts.containsKey(adKey)) {
                ThinkingEvent.getInstance().userSet(adKey, eventCounts.get(adKey));
            }else{
                ThinkingEvent.getInstance().userSet(adKey, 0);
            }
        }
    }

    public static void clearCounts(){
        eventCounts.clear();
    }

}
