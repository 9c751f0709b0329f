package com.meituan.qcs.android.navi.tencent;

/**
 * Switches of the Tencent navigator.
 */
public class TencentNaviConfig {
    private boolean enabled;
    private int speedPerSecond = 10;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Speed (m/s) used to estimate travel times. */
    public int getEstimateSpeed() {
        return speedPerSecond;
    }
}
