package com.meituan.qcs.r.android.moduleconfig.flutter;

import com.meituan.qcs.r.module.flutter.constans.Constans;
import com.meituan.qcs.r.module.flutter.init.IFlutterShowConfig;

/**
 * A page is shown in Flutter when the switch is on and the remote config names it.
 */
public class FlutterShowConfig implements IFlutterShowConfig {

    @Override
    public boolean isFlutterPage(String pageName) {
        return FlutterSwitch.isEnabled() && Constans.FlutterPageNames.pageNames.contains(pageName);
    }
}
