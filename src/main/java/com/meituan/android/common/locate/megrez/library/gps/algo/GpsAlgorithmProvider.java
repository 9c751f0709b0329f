package com.meituan.android.common.locate.megrez.library.gps.algo;

/**
 * The rule that judges GPS quality from satellite SNRs: 0 good, 1 too few strong satellites,
 * 2 weak average signal. A host may install another rule.
 */
public class GpsAlgorithmProvider {

    public interface GpsAlgorithm {
        int evaluate(int avgSnr, int strongSatelliteCount, SpeedSample speedSample);
    }

    static final int MIN_STRONG = 4;
    static final int MIN_STRONG_MOVING = 3;
    static final int MIN_AVG_SNR = 18;

    private static final GpsAlgorithm DEFAULT = new GpsAlgorithm() {
        @Override
        public int evaluate(int avgSnr, int strong, SpeedSample s) {
            boolean moving = s != null && s.time > 0 && System.currentTimeMillis() - s.time <= 10_000L && s.speed >= 1.0d;
            if (strong < (moving ? MIN_STRONG_MOVING : MIN_STRONG)) {
                return 1;
            }
            return avgSnr < MIN_AVG_SNR ? 2 : 0;
        }
    };

    private static volatile GpsAlgorithm sAlgorithm = DEFAULT;

    public static GpsAlgorithm getAlgorithm() {
        return sAlgorithm;
    }

    public static int evaluate(int avgSnr, int strongSatelliteCount, SpeedSample speedSample) {
        return sAlgorithm.evaluate(avgSnr, strongSatelliteCount, speedSample);
    }
}
