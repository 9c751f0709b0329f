/*
 * Shows a static scene picture and, on request, reveals a new picture over it through a circle
 * that grows from a point below the view's middle. startWorkOn and startWorkOff set the target
 * state and start a 400 ms animator whose value is the circle's radius. drawChild clips the
 * overlay image to that circle on each frame. A SceneListener hears when the animator starts and
 * ends; at the end the new picture is copied to the static image and the overlay is hidden. The
 * work-on picture depends on the clock, day or night, and refreshImage checks it again.
 */
package com.meituan.qcsr.android.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.qcsr.android.R;

import java.util.Calendar;

public class AnimateScenesView extends FrameLayout {
    private ImageView staticImage;
    private ImageView animImage;

    /**
     * These are filled in by onSizeChanged and stay zero until the first layout.
     */
    private int viewWidth, viewHeight;
    private int centerX, centerY;
    /**
     * The current clip radius, written by the animator on each frame and read by updateClipPath.
     */
    private float radius = 0;
    private Path clipPath;

    private ValueAnimator animator;

    /**
     * The last picture set by refreshImage; it is zero until the first call, and resource ids are
     * never zero, so the first refresh always sets an image.
     */
    private int lastImageRes;

    public AnimateScenesView(Context context) {
        super(context);
        setupAnimator();
    }

    public AnimateScenesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAnimator();
    }

    public AnimateScenesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAnimator();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AnimateScenesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupAnimator();
    }

    public enum SceneState {
        WORK_ON, WORK_OFF
    }

    /**
     * The target of the latest transition; it is null until one starts, and refreshImage treats
     * null like work-on.
     */
    private SceneState state;

    private SceneListener listener;

    /**
     * A request made while a transition is running is ignored and state stays as it was, so the
     * callbacks report the state the running animation started with.
     */
    private void startTransition(SceneState state) {
        if (!animator.isRunning()) {
            this.state = state;
            startAnimation();
        }
    }

    /**
     * Saves the canvas, clips it to the current circle, draws the child and restores it, so the
     * clip does not affect other children.
     */
    private boolean drawClipped(Canvas canvas, View child, long drawingTime) {
        final int saveCount = canvas.save();
        updateClipPath();
        canvas.clipPath(clipPath);
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(saveCount);
        return more;
    }

    private void setupAnimator() {
        // The width is still zero when the constructors run, so the range starts as 0 to 0;
        // onSizeChanged replaces it with the real end radius.
        animator = ValueAnimator.ofFloat(0, viewWidth);
        animator.setDuration(400);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Each frame stores the new radius and asks for a redraw; drawChild rebuilds the
                // clip path from it.
                radius = (float) animator.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The overlay is shown as the animation begins, and the listener can then hide the
                // outgoing panel.
                animImage.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onSceneStart(state);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The static image is updated before the listener hears of the end, so the
                // incoming panel appears over the final picture.
                finishAnimation();
                if (listener != null) {
                    listener.onSceneEnd(state);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void startAnimation() {
        int previousScene = currentSceneImage();
        // Work-on uses the current day or night picture; work-off always uses the single work-off
        // picture.
        int currentScene = state == SceneState.WORK_ON ? previousScene : R.drawable.img_work_off;
        animImage.setImageResource(currentScene);
        animator.start();
    }

    /**
     * The picture is chosen again rather than reused from startAnimation, so a day or night change
     * during the transition ends on the newer picture.
     */
    private void finishAnimation() {
        animImage.setVisibility(View.GONE);
        int previousScene = currentSceneImage();
        int currentScene = state == SceneState.WORK_ON ? previousScene : R.drawable.img_work_off;
        staticImage.setImageResource(currentScene);
    }

    private int currentSceneImage() {
        return isDaytime() ? R.drawable.img_day_work_on : R.drawable.img_night_work_on;
    }

    /**
     * Daytime covers hours 7 through 18 on the device's local clock: 18:59 counts as day and 19:00
     * as night.
     */
    private boolean isDaytime() {
        boolean isDaytime = false;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour >= 7 && hour < 19) {
            isDaytime = true;
        }

        return isDaytime;
    }

    private void updateRadius() {
        // The end radius is the distance from the circle's centre to a top corner. The centre sits
        // at half the width and 0.66 of the height, so the top corners are the farthest points and
        // the circle then covers the whole view. For a 1000 by 600 view, the centre (500, 396)
        // gives about 637.8.
        double radius = Math.sqrt(Math.pow(centerX, 2) + Math.pow(centerY, 2));
        animator.setFloatValues(0, (float)radius);
    }

    /**
     * One Path is reused across frames and created only on first use.
     */
    private void updateClipPath() {
        if (clipPath == null) {
            clipPath = new Path();
        } else {
            clipPath.reset();
        }
        clipPath.addCircle(centerX, centerY, radius, Path.Direction.CCW);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more;
        // Only the overlay image is clipped; the static image and any other child draw normally.
        if (child.getId() == R.id.iv_animate) {
            more = drawClipped(canvas, child, drawingTime);
        } else {
            more = super.drawChild(canvas, child, drawingTime);
        }
        return more;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Adds the two images from the layout as children once this view's own inflation has
        // finished.
        inflate(getContext(), R.layout.widget_animate_scecnes, this);
        staticImage = (ImageView) findViewById(R.id.iv_scenes);
        animImage = (ImageView) findViewById(R.id.iv_animate);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth =w;
        viewHeight = h;
        // For example, a 1000 by 600 view puts the centre at (500, 396).
        centerX = (int) (w * 0.5f);
        centerY = (int) (h * 0.66f);
        updateRadius();
    }

    public void startWorkOn() {
        startTransition(SceneState.WORK_ON);
    }

    public void startWorkOff() {
        startTransition(SceneState.WORK_OFF);
    }

    /**
     * Sets the work-off picture without a transition and without changing state.
     */
    public void showWorkOffImage() {
        staticImage.setImageResource(R.drawable.img_work_off);
    }

    /**
     * Keeps the static picture in step with the clock while the view is not in work-off; comparing
     * with lastImageRes avoids reloading the same drawable on every tick.
     */
    public void refreshImage() {
        if (state != SceneState.WORK_OFF) {
            int previousScene = currentSceneImage();
            if (lastImageRes != previousScene) {
                lastImageRes = previousScene;
                staticImage.setImageResource(previousScene);
            }
        }
    }

    public void setScenesChangedListener(SceneListener listener) {
        this.listener = listener;
    }

    public interface SceneListener {
        void onSceneStart(SceneState sceneState);
        void onSceneEnd(SceneState sceneState);
    }
}
