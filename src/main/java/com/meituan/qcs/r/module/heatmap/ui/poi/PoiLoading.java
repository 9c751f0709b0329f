/*
 * Draws two translucent black circles centred in the view and animates them as a single pulse.
 * startAnimation builds a chained animator set. Its update listeners write outerRadius,
 * innerRadius and the alpha of the two paints, then call invalidate so onDraw repaints with the
 * new values. In order, the outer circle grows; then it expands slightly and fades while the inner
 * circle grows; then the inner circle widens and fades. init converts every radius from dp to
 * pixels before any animator reads it.
 */
package com.meituan.qcs.r.module.heatmap.ui.poi;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.meituan.qcs.uicomponents.util.DisplayUtil;

public class PoiLoading extends View {

    /**
     * Starting alpha for both paints on the 0–255 scale (25/255 is about 9.8%); both fade
     * animators run from this value down to 0.
     */
    public static final int ALPHA = 25; // 10%
    /**
     * Radius keyframes given in dp; init overwrites each with its pixel value. The outer circle
     * follows minRadius → midRadius → maxRadius, and the inner circle follows minRadius →
     * ringStartRadius → ringEndRadius.
     */
    private float minRadius = 12.5f;
    private float midRadius = 37.5f;
    private float maxRadius = 39.0f;
    private float ringStartRadius = 25.0f;
    private float ringEndRadius = 31.5f;

    private Paint outerPaint;
    /**
     * Radius read by onDraw; it starts at 0, so the circle has zero size until an animator writes
     * it.
     */
    private float outerRadius;

    private Paint innerPaint;
    private float innerRadius;

    /**
     * Set built by the latest startAnimation; it is null before the first start and after
     * cancelAnimation.
     */
    @Nullable
    private Animator runningAnimator;

    public PoiLoading(Context context) {
        this(context, null);
    }

    public PoiLoading(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PoiLoading(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        minRadius = DisplayUtil.dp2px(context, minRadius);
        midRadius = DisplayUtil.dp2px(context, midRadius);
        maxRadius = DisplayUtil.dp2px(context, maxRadius);
        ringStartRadius = DisplayUtil.dp2px(context, ringStartRadius);
        ringEndRadius = DisplayUtil.dp2px(context, ringEndRadius);

        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setColor(Color.BLACK);
        outerPaint.setAlpha(ALPHA);

        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setColor(Color.BLACK);
        innerPaint.setAlpha(ALPHA);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        canvas.save();
        // Integer division puts the origin on a whole pixel; a 101 px wide view gives x = 50, and
        // both circles share this centre.
        canvas.translate(width / 2, height / 2);
        // outer circle
        canvas.drawCircle(0, 0, outerRadius, outerPaint);

        // inner circle
        canvas.drawCircle(0, 0, innerRadius, innerPaint);

        canvas.restore();
    }

    /**
     * 开始动画
     *
     * @param callback 动画开始时的回调
     */
    public void startAnimation(final PoiMergedView.Callback callback) {
        cancelAnimation();
        // cancelAnimation always leaves runningAnimator null, so this branch runs on every call
        // and builds a fresh set and listener each time.
        if (runningAnimator == null) {
            runningAnimator = createAnimator();
            runningAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    // The callback may be null; it fires when the whole set starts, not for each
                    // child animator.
                    if (callback != null) {
                        callback.onStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        runningAnimator.start();
    }

    private Animator createAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();

        // One cubic Bézier curve, with control points (0.25, 0.1) and (0.25, 0.1), is shared by
        // every child animator below.
        Interpolator it = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 0.1f);
        // outer circle grows
        ValueAnimator innerAnimator = ValueAnimator.ofFloat(minRadius, midRadius);
        innerAnimator.setInterpolator(it);
        innerAnimator.addUpdateListener(this::onOuterCircleUpdate);
        innerAnimator.setDuration(200);

        // outer circle fades out while the inner circle grows
        AnimatorSet outerGroupAnimator = new AnimatorSet();
        ValueAnimator outerCircleAnimator = ValueAnimator.ofFloat(midRadius, maxRadius);
        outerCircleAnimator.setInterpolator(it);
        outerCircleAnimator.addUpdateListener(this::onOuterRadiusUpdate);
        outerCircleAnimator.setDuration(100);

        ValueAnimator alphaAnimator = ValueAnimator.ofInt(ALPHA, 0);
        alphaAnimator.setInterpolator(it);
        alphaAnimator.addUpdateListener(this::onOuterAlphaUpdate);
        alphaAnimator.setDuration(100);

        ValueAnimator concentricCircleAnimator = ValueAnimator.ofFloat(minRadius, ringStartRadius);
        concentricCircleAnimator.setInterpolator(it);
        concentricCircleAnimator.addUpdateListener(this::onInnerRadiusReset);
        // The inner growth lasts 200 ms while the outer expand and fade last 100 ms, so this group
        // takes 200 ms and the shrink phase waits for all of it.
        concentricCircleAnimator.setDuration(200);

        outerGroupAnimator.playTogether(outerCircleAnimator, alphaAnimator, concentricCircleAnimator);

        AnimatorSet shrinkAnimator = new AnimatorSet();
        ValueAnimator ringAnimator = ValueAnimator.ofFloat(ringStartRadius, ringEndRadius);
        ringAnimator.setInterpolator(it);
        ringAnimator.addUpdateListener(this::onInnerRadiusUpdate);

        ValueAnimator innerAlphaAnimator = ValueAnimator.ofInt(ALPHA, 0);
        innerAlphaAnimator.setInterpolator(it);
        innerAlphaAnimator.addUpdateListener(this::onInnerAlphaUpdate);
        shrinkAnimator.playTogether(ringAnimator, innerAlphaAnimator);
        // A duration set on an AnimatorSet is applied to its children, so the ring and fade
        // animators each run for 100 ms.
        shrinkAnimator.setDuration(100);

        // Resulting order is innerAnimator (200 ms), then outerGroupAnimator (200 ms), then
        // shrinkAnimator (100 ms), about 500 ms in total.
        animatorSet.play(outerGroupAnimator).before(shrinkAnimator).after(innerAnimator);

        return animatorSet;
    }

    public void onOuterCircleUpdate(ValueAnimator valueAnimator) {
        // Restores the starting alpha on every frame because onOuterAlphaUpdate leaves the outer
        // paint at alpha 0 at the end of a run.
        outerPaint.setAlpha(ALPHA);

        float animatedValue = (float) valueAnimator.getAnimatedValue();
        outerRadius = animatedValue;
        invalidate();
    }

    public void onOuterRadiusUpdate(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        outerRadius = animatedValue;
        invalidate();
    }

    public void onOuterAlphaUpdate(ValueAnimator animation) {
        int alpha = (int) animation.getAnimatedValue();
        outerPaint.setAlpha(alpha);
        invalidate();
    }

    public void onInnerRadiusReset(ValueAnimator animation) {
        // Restores the starting alpha because onInnerAlphaUpdate leaves the inner paint at alpha 0
        // at the end of a run.
        innerPaint.setAlpha(ALPHA);

        float animatedValue = (float) animation.getAnimatedValue();
        innerRadius = animatedValue;
        invalidate();
    }

    public void onInnerRadiusUpdate(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        innerRadius = animatedValue;
        invalidate();
    }

    public void onInnerAlphaUpdate(ValueAnimator animation) {
        int alpha = (int) animation.getAnimatedValue();
        innerPaint.setAlpha(alpha);
        invalidate();
    }

    public void cancelAnimation() {
        // Cancelling leaves the radii and alphas at their current values; nothing here resets what
        // onDraw paints.
        if (runningAnimator != null && runningAnimator.isRunning()) {
            runningAnimator.cancel();
        }
        runningAnimator = null;
    }
}
