package com.meituan.qcs.android.navi.event;

/**
 * 导航事件处理者，与 {@link com.meituan.qcs.android.navi.listener.NaviEventHandler} 是同一组事件，
 * 由 {@link com.meituan.qcs.android.navi.Navigator#addNaviEventHandler} 注册。
 */
public interface NaviEventHandler extends com.meituan.qcs.android.navi.listener.NaviEventHandler {
}
