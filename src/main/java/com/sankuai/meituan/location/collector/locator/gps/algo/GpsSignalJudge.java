package com.sankuai.meituan.location.collector.locator.gps.algo;

/**
 * Judges GPS signal quality from satellite SNRs. 0 means good; 1 too few strong satellites;
 * 2 weak average signal.
 */
public class GpsSignalJudge {
    public static final int GOOD = 0;
    public static final int TOO_FEW_SATELLITES = 1;
    public static final int WEAK_SIGNAL = 2;

    /** strong satellites needed while standing */
    static final int MIN_STRONG_SATELLITES = 4;
    /** strong satellites enough while moving with a recent fix */
    static final int MIN_STRONG_SATELLITES_MOVING = 3;
    static final int MIN_AVG_SNR = 18;
    static final long RECENT_FIX_MS = 10_000L;
    static final double MOVING_SPEED = 1.0d;

    public static int judge(int avgSnr, int strongSatelliteCount, SpeedSample speedSample) {
        boolean moving = speedSample != null && speedSample.time > 0
                && System.currentTimeMillis() - speedSample.time <= RECENT_FIX_MS
                && speedSample.speed >= MOVING_SPEED;
        int needed = moving ? MIN_STRONG_SATELLITES_MOVING : MIN_STRONG_SATELLITES;
        if (strongSatelliteCount < needed) {
            return TOO_FEW_SATELLITES;
        }
        if (avgSnr < MIN_AVG_SNR) {
            return WEAK_SIGNAL;
        }
        return GOOD;
    }
}
