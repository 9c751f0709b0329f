package com.meituan.qcs.android.navi.base;

import android.os.Bundle;
import android.view.View;

import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.navi.base.enums.NaviSDKType;

/**
 * A navigation view of one SDK: its view, map, settings and navigator, driven by the host's
 * lifecycle.
 */
public interface INaviView {
    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onRestart();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    /** @param owner whether the caller owns (and so tears down) the map too */
    void destroy(boolean owner);

    View getView();

    INaviViewSetting getNaviViewSetting();

    INavigator getNavigator();

    QcsMap getQcsMap();

    NaviSDKType getType();
}
