package com.meituan.qcs.android.navi.base;

/**
 * A navigator of an SDK view (the full navigation interface).
 */
public interface Navigator extends INavigator {
}
