package com.meituan.sankuai.navisdk.horn;

import android.support.annotation.Keep;

/**
 * Length (px) of the turn arrow drawn on the route from a zoom level on (business config
 * mt_navi_route_arrow_length).
 */
@Keep
public class NaviArrowLengthInfo {
    public float level;
    public float length;
}
