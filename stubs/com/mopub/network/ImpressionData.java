/*
 * Stand-in for MoPub's ImpressionData (not served here): what one shown ad reports. The stand-in
 * units know only the unit id, its format and a fresh impression id; the fields the ad server
 * would fill (names, revenue, network) stay null.
 */
package com.mopub.network;

public class ImpressionData {

    private final String adUnitId;
    private final String adUnitFormat;
    private final String impressionId;

    public ImpressionData(String adUnitId, String adUnitFormat, String impressionId) {
        this.adUnitId = adUnitId;
        this.adUnitFormat = adUnitFormat;
        this.impressionId = impressionId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdUnitFormat() {
        return adUnitFormat;
    }

    public String getImpressionId() {
        return impressionId;
    }

    /**
     * Always null here and in the getters below, where MoPub's ImpressionData carries what the ad
     * server sent.
     */
    public String getAdUnitName() {
        return null;
    }

    public String getAdGroupId() {
        return null;
    }

    public String getAdGroupName() {
        return null;
    }

    public String getAdGroupType() {
        return null;
    }

    public Integer getAdGroupPriority() {
        return null;
    }

    public String getCurrency() {
        return null;
    }

    public Double getPublisherRevenue() {
        return null;
    }

    public String getNetworkName() {
        return null;
    }

    public String getNetworkPlacementId() {
        return null;
    }

    public String getPrecision() {
        return null;
    }
}
