package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * The traffic along one link of a path.
 */
@Keep
public class LinkTrafficInfo {
    private long linkId;
    private TrafficInfo[] trafficInfos = new TrafficInfo[0];

    public LinkTrafficInfo() {
    }

    public LinkTrafficInfo(long linkId, TrafficInfo[] trafficInfos) {
        this.linkId = linkId;
        this.trafficInfos = trafficInfos == null ? new TrafficInfo[0] : trafficInfos;
    }

    public long getLinkId() {
        return linkId;
    }

    public TrafficInfo[] getTrafficInfos() {
        return trafficInfos;
    }
}
