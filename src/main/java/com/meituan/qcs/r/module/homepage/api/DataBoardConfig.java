package com.meituan.qcs.r.module.homepage.api;

import com.meituan.qcs.r.module.homepage.HomePageConfigHolder;
import com.meituan.qcs.r.module.homepage.IHomePageConfig;

/**
 * The switch that turns the workbench data board off whatever its url says.
 */
public final class DataBoardConfig {

    private DataBoardConfig() {
    }

    public static boolean isDisabled() {
        IHomePageConfig.HomePageBizConfig config = HomePageConfigHolder.getInstance().getBizConfig();
        return config != null && config.isDataBoardDisabled();
    }
}
