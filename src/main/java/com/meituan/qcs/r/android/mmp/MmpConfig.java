package com.meituan.qcs.r.android.mmp;

/**
 * The app's settings of the mini-program container.
 */
public class MmpConfig {

    public String getAppName() {
        return "qcs_r";
    }

    public boolean isEnabled() {
        return true;
    }
}
