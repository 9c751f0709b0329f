package com.meituan.sankuai.map.navi.naviengine;

import com.meituan.sankuai.map.navi.naviengine.model.NaviInfo;

/**
 * What the engine tells its owner: route results, guidance while navigating, voice prompts and
 * arrival. Calls come on the thread that fed the engine (calculateRoute / updateLocation).
 */
public interface NaviObserver {

    /**
     * 算路成功，pathIds 为本次算出的路线
     */
    void onCalculateRouteSuccess(long[] pathIds);

    /**
     * 算路失败
     */
    void onCalculateRouteFailure(int errorCode);

    void onStartNavi(int mode);

    void onStopNavi();

    /**
     * 导航信息更新
     */
    void onNaviInfoUpdate(NaviInfo naviInfo);

    /**
     * 播报文本
     */
    void onPlayTTS(String text, int type);

    /**
     * 偏离路线
     */
    void onOffRoute();

    /**
     * 到达终点
     */
    void onArriveDestination();
}
