package com.meituan.android.common.locate;

/**
 * Options of an assist location provider: which one ("assist_type_amap", "assist_type_tencent",
 * "assist_type_baidu"), its location mode and interval in milliseconds.
 */
public class MarsAssistOption {
    public static final String TYPE_AMAP = "assist_type_amap";
    public static final String TYPE_TENCENT = "assist_type_tencent";
    public static final String TYPE_BAIDU = "assist_type_baidu";

    private String locateType;
    private String locationMode;
    private long interval;

    public MarsAssistOption() {
    }

    public MarsAssistOption(String locateType, String locationMode, long interval) {
        this.locateType = locateType;
        this.locationMode = locationMode;
        this.interval = interval;
    }

    public String getLocateType() {
        return locateType;
    }

    public String getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(String locationMode) {
        this.locationMode = locationMode;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
