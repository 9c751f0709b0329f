package com.meituan.qcs.android.navi.base.entry;

/**
 * Look of the traffic progress bar.
 */
public enum TrafficBarStyle {
    DEFAULT, SIMPLE
}
