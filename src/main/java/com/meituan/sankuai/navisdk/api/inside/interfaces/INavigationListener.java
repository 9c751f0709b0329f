package com.meituan.sankuai.navisdk.api.inside.interfaces;

import com.meituan.sankuai.navisdk.tbt.model.NaviInfo;
import com.meituan.sankuai.navisdk.tbt.model.NaviTts;

/**
 * Events of a navigation: start, guidance updates, prompts, arrival and stop.
 */
public interface INavigationListener {

    void onStartNavigation();

    void onNaviInfoUpdate(NaviInfo naviInfo);

    void onPlayTts(NaviTts naviTts);

    void onArriveDestination();

    void onStopNavigation();
}
