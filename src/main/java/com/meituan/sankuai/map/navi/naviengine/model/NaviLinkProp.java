package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * Property flags of a link.
 */
@Keep
public class NaviLinkProp {
    private int props;

    public NaviLinkProp(int props) {
        this.props = props;
    }

    public int getProps() {
        return props;
    }
}
