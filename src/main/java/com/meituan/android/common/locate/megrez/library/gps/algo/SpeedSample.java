package com.meituan.android.common.locate.megrez.library.gps.algo;

/**
 * Speed (m/s) of the latest GPS fix and its time (ms).
 */
public class SpeedSample {
    public final double speed;
    public final long time;

    public SpeedSample(double speed, long time) {
        this.speed = speed;
        this.time = time;
    }
}
