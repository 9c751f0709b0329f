package com.meituan.sankuai.navisdk.api.inside.interfaces;

import com.sankuai.meituan.mapsdk.maps.MTMap;

/**
 * A navigation view the navigator draws into.
 */
public interface IBaseNaviView {
    MTMap getMtMap();
}
