package com.meituan.sankuai.navisdk.api.inside.model;

/**
 * The bike a cycling route is planned for.
 */
public class BikeInfo {
    private int bikeType;

    public int getBikeType() {
        return bikeType;
    }

    public void setBikeType(int bikeType) {
        this.bikeType = bikeType;
    }
}
