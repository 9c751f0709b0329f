package com.meituan.sankuai.navisdk.api.inside.model;

import com.meituan.sankuai.navisdk.utils.GsonUtil;

/**
 * What a navigation page is started with, passed as JSON in its intent ("START_NAVI_PARAMS"):
 * the navigation type (1 real navigation, 2 simulated drive).
 */
public class StartNaviParams {
    private int naviType;

    public void setNaviType(int naviType) {
        this.naviType = naviType;
    }

    public String toGsonString() {
        return GsonUtil.toJson(this);
    }
}
