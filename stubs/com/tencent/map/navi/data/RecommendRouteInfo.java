/* Stand-in for the Tencent navigation SDK's RecommendRouteInfo: a better route offered while driving. */
package com.tencent.map.navi.data;

public class RecommendRouteInfo {
    public String broadcastReason;
    public String currentRouteId;
    public String recommendReason;
    public String recommendRouteId;
    public int recommendType;
}
