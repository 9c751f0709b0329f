package com.meituan.qcs.r.android.ui.onroad.activity;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * 导航页的 presenter：宿主 Activity 创建后交给其中的导航 Fragment（见 DriverBridge）。
 * 它保存页面的状态（如 "location" 最近定位），并把每次更新发给订阅了该键的面板；
 * 后来订阅的面板先收到最近一次的值。
 */
public class NavigationPresenter {

    private static final String KEY_STATE = "navigation_state";

    private final Map<String, Object> states = new HashMap<>();

    private final Map<String, BehaviorSubject<Object>> subjects = new HashMap<>();

    public NavigationPresenter() {
    }

    /**
     * 更新一项状态并通知订阅者。
     */
    public void updateState(String key, Object value) {
        states.put(key, value);
        subject(key).onNext(value);
    }

    public Object getState(String key) {
        return states.get(key);
    }

    /**
     * 订阅一项状态的变化。
     */
    public Observable<Object> observe(String key) {
        return subject(key).asObservable();
    }

    /** 同 {@link #observe(String)}。 */
    public Observable<Object> toObservable(String key) {
        return observe(key);
    }

    private synchronized BehaviorSubject<Object> subject(String key) {
        BehaviorSubject<Object> subject = subjects.get(key);
        if (subject == null) {
            subject = states.containsKey(key) ? BehaviorSubject.create(states.get(key)) : BehaviorSubject.create();
            subjects.put(key, subject);
        }
        return subject;
    }

    /**
     * 保存可写入 Bundle 的状态。
     */
    public void saveState(Bundle outState) {
        if (outState == null) {
            return;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : states.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Parcelable) {
                bundle.putParcelable(entry.getKey(), (Parcelable) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(entry.getKey(), (Serializable) value);
            }
        }
        outState.putBundle(KEY_STATE, bundle);
    }

    /**
     * 恢复 {@link #saveState(Bundle)} 保存的状态。
     */
    public void restoreState(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState == null ? null : savedInstanceState.getBundle(KEY_STATE);
        if (bundle == null) {
            return;
        }
        for (String key : bundle.keySet()) {
            updateState(key, bundle.get(key));
        }
    }

    /**
     * 页面销毁时结束所有订阅。
     */
    public synchronized void release() {
        for (BehaviorSubject<Object> subject : subjects.values()) {
            subject.onCompleted();
        }
        subjects.clear();
        states.clear();
    }
}
