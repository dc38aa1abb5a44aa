/*
 * Stand-in for AppsFlyer's ad revenue event (not served here): the event type, action name and
 * payload of one ad network event.
 */
package com.appsflyer.adrevenue.data.model;

import java.util.Map;

public class AppsFlyerAdEvent {

    private final String adNetworkEventType;
    private final String adNetworkActionName;
    private final Map<String, Object> adNetworkPayload;

    public AppsFlyerAdEvent(String adNetworkEventType, String adNetworkActionName, Map<String, Object> adNetworkPayload) {
        this.adNetworkEventType = adNetworkEventType;
        this.adNetworkActionName = adNetworkActionName;
        this.adNetworkPayload = adNetworkPayload;
    }

    public String getAdNetworkEventType() {
        return adNetworkEventType;
    }

    public String getAdNetworkActionName() {
        return adNetworkActionName;
    }

    public Map<String, Object> getAdNetworkPayload() {
        return adNetworkPayload;
    }
}
