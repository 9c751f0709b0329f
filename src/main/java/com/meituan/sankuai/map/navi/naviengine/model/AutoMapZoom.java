package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * The engine's zoom advice for a stretch of the route: the kind of stretch (see LevelGuideModel
 * constants, 0 = none), the route it belongs to and the zoom range to show it with.
 */
@Keep
public class AutoMapZoom {
    private int type;
    private String routeId;
    private float maxZoom;
    private float minZoom;

    public AutoMapZoom(int type, String routeId, float maxZoom, float minZoom) {
        this.type = type;
        this.routeId = routeId;
        this.maxZoom = maxZoom;
        this.minZoom = minZoom;
    }

    public int getType() {
        return type;
    }

    public String getRouteId() {
        return routeId;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public float getMinZoom() {
        return minZoom;
    }
}
