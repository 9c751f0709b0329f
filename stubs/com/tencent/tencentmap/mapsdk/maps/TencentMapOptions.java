/* Stand-in for the Tencent map SDK's map options: the traffic style. */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.TrafficStyle;

public class TencentMapOptions {
    private TrafficStyle trafficStyle;

    public TencentMapOptions setTrafficStyle(TrafficStyle style) {
        this.trafficStyle = style;
        return this;
    }

    public TrafficStyle getTrafficStyle() {
        return trafficStyle;
    }
}
