/*
 * Feeds the heat map module an int from the dynamic config (key "00007", fallback 403), a Flutter
 * switch looked up by the given name, and a mode derived from the navigation helper's current
 * mode.
 */
package com.meituan.qcs.r.android.moduleconfig.heatmap;

import com.meituan.qcs.android.voice.dynamic.DynamicConfig;
import com.meituan.qcs.r.android.moduleconfig.flutter.FlutterConfig;
import com.meituan.qcs.r.module.heatmap.HeatMapConfig;
import com.meituan.qcs.r.navigation.NavigationHelper;

public class HeatMapConfigImpl implements HeatMapConfig {
    private static final String TAG="flutter-HeatMapConfigImpl";
    @Override
    public int getHeatMapValue() {
        return DynamicConfig.getInstance().getInt("00007", 403);
    }

    @Override
    public boolean isFlutterEnabled(String s) {
        return FlutterConfig.isEnabled(s);
    }

    /**
     * Maps the navigation mode to the heat map mode: a navigation mode of 2 gives 6, and any other
     * value, such as 0 or 1, gives 2.
     */
    @Override
    public int getMode() {
        return NavigationHelper.getInstance().getMode() == 2 ?
                6 : 2;
    }
}
