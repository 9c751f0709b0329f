package com.meituan.qcs.android.navi.base.listener;

import android.graphics.drawable.Drawable;

import com.meituan.qcs.android.navi.base.entry.NaviError;

/**
 * Every event of a navigator, added with {@code Navigator.addNaviListener}. An event a listener
 * does not override does nothing.
 */
public interface NaviListener {
    default void onRemainingDistanceChanged(int distance) {
    }

    default void onRemainingTimeChanged(int seconds) {
    }

    default void onNextRoadDistanceChanged(int distance) {
    }

    default void onSpeedChanged(int speed) {
    }

    default void onGpsStatusChanged(int status) {
    }

    default void onNaviError(int type, NaviError error) {
    }

    default void onNaviStart() {
    }

    default void onNaviStop() {
    }

    default void onArrivedDestination() {
    }

    default void onNextRoadNameChanged(String name) {
    }

    default void onCurrentRoadNameChanged(String name) {
    }

    default void onTurnIconChanged(Drawable drawable) {
    }

    default void onLaneInfoChanged(Drawable drawable) {
    }

    default void onCrossImageChanged(Drawable drawable) {
    }

    default void onRouteRecalculate() {
    }

    default void onLocationLost() {
    }
}
