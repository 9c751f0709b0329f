/*
 * Configuration contract that reports an enabled flag and the NavigationAppType to navigate with.
 */
package com.meituan.qcs.r.navigation;

import com.meituan.qcs.r.android.model.map.NavigationAppType;

public interface INaviGuideConfig {
    boolean isEnabled();

    NavigationAppType getNavigationAppType();

}
