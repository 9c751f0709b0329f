package com.meituan.sankuai.navisdk.location.provider;

import com.meituan.sankuai.navisdk.tbt.model.NaviPath;
import com.meituan.sankuai.navisdk.tbt.model.Point;

import java.util.List;

/**
 * A provider that simulates a drive: along given points or the current route, at a set speed
 * (km/h).
 */
public interface IMockLocationProvider extends ILocationProvider {

    void setRoute(List<Point> route);

    void updateRoute(NaviPath naviPath);

    void setSpeed(int speed);
}
