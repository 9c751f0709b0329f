package com.meituan.android.common.locate.megrez.library.model;

/**
 * A sensor the engine uses: its Android type, name, vendor and rate.
 */
public class SensorModel {
    public final int type;
    public final String name;
    public final String vendor;
    public final int minDelayUs;

    public SensorModel(int type, String name, String vendor, int minDelayUs) {
        this.type = type;
        this.name = name;
        this.vendor = vendor;
        this.minDelayUs = minDelayUs;
    }
}
