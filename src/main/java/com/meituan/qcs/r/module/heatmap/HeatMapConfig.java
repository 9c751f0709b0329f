package com.meituan.qcs.r.module.heatmap;

/** Heat map settings the app provides through the ServiceManager. */
public interface HeatMapConfig {

    /** Whether the Flutter version of this page is enabled. */
    boolean isFlutterEnabled(String pageName);
}
