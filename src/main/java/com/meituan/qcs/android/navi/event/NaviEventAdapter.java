package com.meituan.qcs.android.navi.event;

import android.graphics.drawable.Drawable;

import com.tencent.tencentmap.navisdk.data.TtsText;

/**
 * 空实现的导航事件处理者，子类只覆写关心的事件。
 */
public class NaviEventAdapter implements NaviEventHandler {
    @Override
    public void onNaviReset() {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onEnterMountainRoad() {
    }

    @Override
    public void onExitMountainRoad() {
    }

    @Override
    public void onGpsStatusChanged(boolean isValid) {
    }

    @Override
    public void onGpsSwitched(boolean gpsOpen) {
    }

    @Override
    public void onHideCameraEnlargement() {
    }

    @Override
    public void onHideCrossingEnlargement() {
    }

    @Override
    public void onOffRoute() {
    }

    @Override
    public void onRecomputeRouteFinished(boolean success) {
    }

    @Override
    public void onRecomputeRouteStarted() {
    }

    @Override
    public void onSatelliteValidCountChanged(int satelliteValidCount) {
    }

    @Override
    public void onSetDistanceToNextEvent(int distance) {
    }

    @Override
    public void onSetDistanceTotalLeft(int distance) {
    }

    @Override
    public void onSetNextRoadName(String nextRoadName) {
    }

    @Override
    public void onSetTimeTotalLeft(int timeLeft) {
    }

    @Override
    public void onShowCameraEnlargement(String cameraUrl, Drawable cameraDrawable) {
    }

    @Override
    public void onShowCrossingEnlargement(String crossingUrl, Drawable crossingDrawable) {
    }

    @Override
    public void onTurnCompleted() {
    }

    @Override
    public void onTurnDirection(int direction) {
    }

    @Override
    public void onTurnStart() {
    }

    @Override
    public void onUpdateDrivingRoadName(String roadName) {
    }

    @Override
    public void onVoiceBroadcast(TtsText ttsText) {
    }
}
