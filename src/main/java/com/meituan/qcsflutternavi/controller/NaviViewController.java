package com.meituan.qcsflutternavi.controller;

import com.meituan.qcs.android.navi.NaviView;

import io.flutter.plugin.common.MethodCall;

/**
 * Handles one Flutter method call on a navigation view.
 */
public abstract class NaviViewController {
    protected NaviView naviView;

    public NaviViewController(NaviView naviView) {
        this.naviView = naviView;
    }

    public void onMethodCall(MethodCall methodCall) {
    }

    public void onDestroy() {
        naviView = null;
    }
}
