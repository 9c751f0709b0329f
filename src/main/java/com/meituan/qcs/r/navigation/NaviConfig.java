package com.meituan.qcs.r.navigation;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.navi.NaviEngine;

/**
 * What a navigation aide works on: the navigation view it draws on and plans with, and the
 * lifecycle (a page) whose end releases the aide.
 */
public class NaviConfig {

    @NonNull
    private final NaviEngine naviEngine;
    @Nullable
    private final LifecycleOwner lifecycleOwner;

    public NaviConfig(@NonNull NaviEngine naviEngine, @Nullable LifecycleOwner lifecycleOwner) {
        this.naviEngine = naviEngine;
        this.lifecycleOwner = lifecycleOwner;
    }

    @NonNull
    public NaviEngine getNaviEngine() {
        return naviEngine;
    }

    @Nullable
    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }
}
