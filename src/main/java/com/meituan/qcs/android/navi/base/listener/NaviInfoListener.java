package com.meituan.qcs.android.navi.base.listener;

import android.graphics.drawable.Drawable;

import com.meituan.qcs.android.navi.base.entry.NaviError;

/**
 * Guidance updates of a running navigation, as a page shows them (turns, distances, crossing and
 * lane images). Registered on the navi manager.
 */
public interface NaviInfoListener {
    void onNaviStart();

    void onSegmentDistanceChanged(int distance);

    void onSegmentTimeChanged(int time);

    void onTurnIconChanged(Drawable drawable);

    void onNextRoadNameChanged(String name);

    void onCurrentRoadNameChanged(String name);

    void onRemainingDistanceChanged(int distance);

    void onRemainingTimeChanged(int seconds);

    void onCurrentSpeedChanged(int speed);

    void showCrossImage(Drawable drawable);

    void hideCrossImage();

    void showLaneInfo(Drawable drawable);

    void hideLaneInfo();

    void onRerouteStart();

    void onArriveDestination();

    void onNaviError(int type, NaviError error);
}
