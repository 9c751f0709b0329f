package com.meituan.qcs.r.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.qcs.r.android.R;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Calendar;

/**
 * The workbench scene (day or night street while at work, a fixed picture when off work) as the
 * workbench of this app drives it: a mode-based start ({@link #startAnimation}) and a listener that
 * hears when work-on mode is reached and when a non-work mode begins. The circular reveal itself
 * is the older version's scene view, which this view extends, so one layout serves both screens.
 */
public class AnimateScenesView extends com.meituan.qcsr.android.widget.AnimateScenesView {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static ChangeQuickRedirect patchRedirect;

    public enum AnimationMode {
        WORK_ON, WORK_OFF
    }

    public interface ScenesChangedListener {
        /** A mode other than work-on has begun. */
        void onNonWorkMode(AnimationMode animationMode);

        /** The work-on scene is fully shown. */
        void onWorkOnMode(AnimationMode animationMode);
    }

    /** The last mode asked for; null before the first. */
    public AnimationMode animationMode;
    /** The picture resource the scene image shows at the moment (0 before the first set). */
    public int sceneImageRes;
    /** The static scene picture. */
    public ImageView sceneImage;
    private ScenesChangedListener scenesChangedListener;

    public AnimateScenesView(Context context) {
        super(context);
    }

    public AnimateScenesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimateScenesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        sceneImage = (ImageView) findViewById(R.id.iv_scenes);
    }

    /** Night runs from 19:00 to 6:59 local time. */
    public static boolean isDarkScene() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour < 7 || hour >= 19;
    }

    /** The work-on picture for the current hour. */
    public int getSceneImageRes() {
        return isDarkScene() ? R.drawable.img_night_work_on : R.drawable.img_day_work_on;
    }

    public int getWorkOnImageResId() {
        return getSceneImageRes();
    }

    public void setScenesChangedListener(ScenesChangedListener listener) {
        this.scenesChangedListener = listener;
        setScenesChangedListener(new SceneListener() {
            @Override
            public void onSceneStart(SceneState sceneState) {
                if (sceneState != SceneState.WORK_ON && scenesChangedListener != null) {
                    scenesChangedListener.onNonWorkMode(animationMode);
                }
            }

            @Override
            public void onSceneEnd(SceneState sceneState) {
                sceneImageRes = sceneState == SceneState.WORK_ON ? getSceneImageRes() : R.drawable.img_work_off;
                if (sceneState == SceneState.WORK_ON && scenesChangedListener != null) {
                    scenesChangedListener.onWorkOnMode(animationMode);
                }
            }
        });
    }

    /** Plays the reveal into the given mode. */
    public void startAnimation(AnimationMode mode) {
        this.animationMode = mode;
        if (mode == AnimationMode.WORK_ON) {
            startWorkOn();
        } else {
            startWorkOff();
        }
    }
}
