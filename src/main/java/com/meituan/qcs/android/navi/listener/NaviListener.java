package com.meituan.qcs.android.navi.listener;

import com.meituan.qcs.android.navi.event.NaviEventHandler;

/**
 * 导航视图与面板接收的导航事件：与 {@link NaviEventHandler} 相同的诱导、剩余距离与时间、播报等，
 * 另加导航就绪；两者不关心的重置与就绪默认不处理。
 */
public interface NaviListener extends NaviEventHandler {

    /**
     * 选定路线、导航开始时回调。
     */
    default void onNaviReady() {
    }

    @Override
    default void onNaviReset() {
    }
}
