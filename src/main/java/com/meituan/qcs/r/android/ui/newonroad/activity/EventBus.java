package com.meituan.qcs.r.android.ui.newonroad.activity;

import com.meituan.qcs.r.android.ui.onroad.activity.NavigationPresenter;

/**
 * 行程页内的事件总线：按键发布（如 "location"、"order_status_changed"），后订阅的面板先收到
 * 该键最近一次的值；状态可随页面保存与恢复。
 */
public class EventBus extends NavigationPresenter {

    /**
     * 发布一个事件并记为该键的最新值。
     */
    public void post(String key, Object value) {
        updateState(key, value);
    }

    /**
     * 页面销毁时结束全部订阅并清空状态。
     */
    public void clear() {
        release();
    }
}
