package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * A note on a path (e.g. a closed road).
 */
@Keep
public class NaviTip {
    public int type;
    public String content;
}
