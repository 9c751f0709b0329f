package com.meituan.qcs.android.navi.base;

import com.meituan.qcs.android.navi.base.listener.NaviListener;

/**
 * A navigator of an SDK view (the full navigation interface).
 */
public interface Navigator extends INavigator {

    /** Adds a listener for every navigation event. */
    default void addNaviListener(NaviListener listener) {
    }

    default void removeNaviListener(NaviListener listener) {
    }

    /** Guidance options of this navigator. */
    default NaviDataProvider getNaviDataProvider() {
        return null;
    }
}
