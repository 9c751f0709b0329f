package com.meituan.sankuai.navisdk_ui.utils;

import android.content.Context;

import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.horn.HornManager;
import com.meituan.sankuai.navisdk.init.NaviInit;

/**
 * Short ways to what the navigation UI reads everywhere: the SDK's context and the cloud (horn)
 * business switches.
 */
public class UIAbbr {

    public static Context context() {
        return NaviInit.getContext();
    }

    public static HornManager.BusinessConfig cloud() {
        return Navigator.getInstance().getCommonData().getCloudData().getBusinessConfig();
    }
}
