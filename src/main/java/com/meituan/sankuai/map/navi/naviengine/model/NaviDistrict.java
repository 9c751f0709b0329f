package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * An administrative district the path passes.
 */
@Keep
public class NaviDistrict {
    public String adCode;
    public String name;
    public int startPointIndex;
}
