package com.meituan.qcs.r.module.heatmap;

/** Heat map settings the app provides through the ServiceManager. */
public interface HeatMapConfig {

    /** Whether the Flutter version of this page is enabled. */
    boolean isFlutterEnabled(String pageName);

    /** The heat map value the page asks the server for. */
    int getHeatMapValue();

    /** The navigation mode the heat map page hands to its navigation. */
    int getMode();
}
