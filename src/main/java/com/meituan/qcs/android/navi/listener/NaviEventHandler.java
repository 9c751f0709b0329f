package com.meituan.qcs.android.navi.listener;

import android.graphics.drawable.Drawable;

import com.tencent.tencentmap.navisdk.data.TtsText;

/**
 * 导航过程中的事件：诱导、剩余距离与时间、偏航、放大图、GPS 状态和语音播报。
 */
public interface NaviEventHandler {
    void onNaviReset();

    void onArriveDestination();

    void onEnterMountainRoad();

    void onExitMountainRoad();

    void onGpsStatusChanged(boolean isValid);

    void onGpsSwitched(boolean gpsOpen);

    void onHideCameraEnlargement();

    void onHideCrossingEnlargement();

    void onOffRoute();

    void onRecomputeRouteFinished(boolean success);

    void onRecomputeRouteStarted();

    void onSatelliteValidCountChanged(int satelliteValidCount);

    void onSetDistanceToNextEvent(int distance);

    void onSetDistanceTotalLeft(int distance);

    void onSetNextRoadName(String nextRoadName);

    void onSetTimeTotalLeft(int timeLeft);

    void onShowCameraEnlargement(String cameraUrl, Drawable cameraDrawable);

    void onShowCrossingEnlargement(String crossingUrl, Drawable crossingDrawable);

    void onTurnCompleted();

    void onTurnDirection(int direction);

    void onTurnStart();

    void onUpdateDrivingRoadName(String roadName);

    void onVoiceBroadcast(TtsText ttsText);
}
