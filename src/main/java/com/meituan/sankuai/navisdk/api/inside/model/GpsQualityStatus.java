package com.meituan.sankuai.navisdk.api.inside.model;

/**
 * The GPS quality of a fix (NaviLocation.gpsQuality): 0 unknown, 1 bad, 2 fair, 3 good.
 */
public class GpsQualityStatus {
    public static final int UNKNOWN = 0;
    public static final int BAD = 1;
    public static final int FAIR = 2;
    public static final int GOOD = 3;

    private GpsQualityStatus() {
    }

    /** @return the quality's name as the debug tools show it */
    public static String getString(int gpsQuality) {
        switch (gpsQuality) {
            case BAD:
                return "GPS信号差";
            case FAIR:
                return "GPS信号一般";
            case GOOD:
                return "GPS信号好";
            default:
                return "GPS信号未知";
        }
    }
}
