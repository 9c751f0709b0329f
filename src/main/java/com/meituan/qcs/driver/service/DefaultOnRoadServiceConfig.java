package com.meituan.qcs.driver.service;

/**
 * The on-road notification's small icon: the app's launcher icon.
 */
public class DefaultOnRoadServiceConfig implements OnRoadServiceConfig {

    @Override
    public int getSmallIconResId() {
        return com.meituan.qcs.r.android.R.drawable.ic_launcher;
    }
}
