package com.meituan.qcs.android.navi.base.entry;

/**
 * A better route offered while driving: why, and which routes.
 */
public class NaviRecommendInfo {
    private String broadcastReason;
    private String currentRouteId;
    private String recommendReason;
    private String recommendRouteId;
    private int recommendType;

    public String getBroadcastReason() {
        return broadcastReason;
    }

    public void setBroadcastReason(String broadcastReason) {
        this.broadcastReason = broadcastReason;
    }

    public String getCurrentRouteId() {
        return currentRouteId;
    }

    public void setCurrentRouteId(String currentRouteId) {
        this.currentRouteId = currentRouteId;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public String getRecommendRouteId() {
        return recommendRouteId;
    }

    public void setRecommendRouteId(String recommendRouteId) {
        this.recommendRouteId = recommendRouteId;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }
}
