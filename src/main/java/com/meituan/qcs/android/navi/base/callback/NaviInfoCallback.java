package com.meituan.qcs.android.navi.base.callback;

import android.graphics.drawable.Drawable;

import com.meituan.qcs.android.navi.base.entry.NaviError;

/**
 * Guidance for an info panel (turn icon, distances, road name, crossing and lane images, spoken
 * text). Registered on the navi manager beside the page's own listener.
 */
public interface NaviInfoCallback {
    void onNaviStart();

    void onReroute();

    void onArrive();

    void onNaviStop();

    void updateTurnIcon(Drawable drawable);

    void updateDistance(int distance);

    void updateRoadName(String name);

    void updateRemainDistance(int distance);

    void updateRemainTime(int seconds);

    void updateSpeed(int speed);

    void updateSpeedLimit(int speedLimit);

    void onNaviError(int type, NaviError error);

    void showCrossingImage(Drawable drawable);

    void hideCrossingImage();

    void speakNaviText(String message);

    void showLaneImage(Drawable drawable);

    void hideLaneImage();
}
