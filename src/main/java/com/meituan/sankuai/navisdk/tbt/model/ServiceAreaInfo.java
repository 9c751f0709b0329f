package com.meituan.sankuai.navisdk.tbt.model;

/**
 * A service area along a route and the distance (m) to it.
 */
public class ServiceAreaInfo {
    public int type;
    public String name;
    public int distance2Service;
    public double lng;
    public double lat;
    public int pointIndex;
}
