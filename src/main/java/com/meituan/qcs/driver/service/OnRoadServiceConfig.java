package com.meituan.qcs.driver.service;

/**
 * What the app gives the on-road service's notification: its small icon.
 */
public interface OnRoadServiceConfig {
    int getSmallIconResId();
}
