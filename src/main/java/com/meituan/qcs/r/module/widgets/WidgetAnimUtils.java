package com.meituan.qcs.r.module.widgets;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * Entrance animations of setting rows: a row fades in while it slides up 40 px (slideIn) or
 * while it grows from 90% (show).
 */
public final class WidgetAnimUtils {

    private static final int DURATION_MS = 250;
    private static final float SLIDE_PX = 40f;

    private WidgetAnimUtils() {
    }

    public static void resetSlideIn(View view) {
        ViewCompat.animate(view).cancel();
        view.setAlpha(0f);
        view.setTranslationY(SLIDE_PX);
    }

    public static void slideIn(View view, int startDelay, ViewPropertyAnimatorListener listener) {
        ViewCompat.animate(view).alpha(1f).translationY(0f).setStartDelay(startDelay)
                .setDuration(DURATION_MS).setListener(listener).start();
    }

    public static void prepareShowAnim(View view) {
        ViewCompat.animate(view).cancel();
        view.setAlpha(0f);
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
    }

    public static void startShowAnim(View view, int startDelay, ViewPropertyAnimatorListener listener) {
        ViewCompat.animate(view).alpha(1f).scaleX(1f).scaleY(1f).setStartDelay(startDelay)
                .setDuration(DURATION_MS).setListener(listener).start();
    }
}
