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

    public void setBroadcastReason(String broadcastReason) {
        this.broadcastReason = broadcastReason;
    }

    public void setCurrentRouteId(String currentRouteId) {
        this.currentRouteId = currentRouteId;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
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
