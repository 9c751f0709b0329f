package com.meituan.qcs.android.navi.base.listener;

import android.graphics.drawable.Drawable;

import com.meituan.qcs.android.navi.base.entry.NaviError;

/**
 * Every event of a navigator, added with {@code Navigator.addNaviListener}.
 */
public interface NaviListener {
    void onRemainingDistanceChanged(int distance);

    void onRemainingTimeChanged(int seconds);

    void onNextRoadDistanceChanged(int distance);

    void onSpeedChanged(int speed);

    void onGpsStatusChanged(int status);

    void onNaviError(int type, NaviError error);

    void onNaviStart();

    void onNaviStop();

    void onArrivedDestination();

    void onNextRoadNameChanged(String name);

    void onCurrentRoadNameChanged(String name);

    void onTurnIconChanged(Drawable drawable);

    void onLaneInfoChanged(Drawable drawable);

    void onCrossImageChanged(Drawable drawable);

    void onRouteRecalculate();

    void onLocationLost();
}
