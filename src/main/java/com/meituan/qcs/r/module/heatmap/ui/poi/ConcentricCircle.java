/*
 * Draws a POI marker as a white dot centred on a black disc, with sizes given in dp and converted
 * to pixels at construction. Two animator factories change both radii together: expand takes the
 * black disc from its max to its end radius while the white dot goes from start to min, and shrink
 * reverses both moves. The update listeners write the radius fields and request a redraw, and
 * onDraw paints black then white so the dot stays on top. The caller must start the returned
 * Animator.
 */
package com.meituan.qcs.r.module.heatmap.ui.poi;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.meituan.qcs.uicomponents.util.DimenUtils;

/**
 * 显示POI的同心圆黑白环的自定义View
 */
public class ConcentricCircle extends View {

    /**
     * 黑色外环的最大半径, 12.5dp
     */
    public static final float MAX_RADIUS = 12.5f;

    /**
     * 黑色外环缩小后的半径, 11.25dp
     */
    public static final float END_RADIUS = 11.25f;

    /**
     * 白色圆点较大时的半径, 3dp
     */
    public static final float START_RADIUS = 3f;

    /**
     * 白色圆点的最小半径, 2.5dp
     */
    public static final float MIN_RADIUS = 2.5f;

    /**
     * Pixel values of the dp constants above, fixed at construction; the animators only read
     * these.
     */
    private float maxRadius;
    private float endRadius;
    private float startRadius;
    private float minRadius;
    private Paint paint;
    /**
     * The black disc starts at full size, but the white radius starts at 0, so no dot is drawn
     * until an animator has run.
     */
    private float blackRadius;
    private float whiteRadius;

    public ConcentricCircle(@NonNull Context context) {
        this(context, null);
    }

    public ConcentricCircle(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConcentricCircle(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private void initSizes(@NonNull Context context) {
        blackRadius = DimenUtils.dp2px(context, MAX_RADIUS);
        startRadius = DimenUtils.dp2px(context, START_RADIUS);
        minRadius = DimenUtils.dp2px(context, MIN_RADIUS);
        maxRadius = DimenUtils.dp2px(context, MAX_RADIUS);
        endRadius = DimenUtils.dp2px(context, END_RADIUS);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The diameter is rounded up: 12.5dp at 3x density is 37.5px, giving 75px. Parent
        // measure specs are ignored.
        int max = (int) Math.ceil(maxRadius * 2);
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Order matters: the white dot must be painted after the black disc or it would be
        // covered.
        drawCircle(canvas, Color.BLACK, blackRadius);
        drawCircle(canvas, Color.WHITE, whiteRadius);
    }

    private void drawCircle(Canvas canvas, @ColorInt int color, float radius) {

        int height = getHeight();
        int width = getWidth();

        canvas.save();
        // 画布的原点移至view中心
        canvas.translate(width / 2, height / 2);

        // 填充绘制圆点
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(0, 0, radius, paint);

        canvas.restore();
    }

    /**
     * 清除动画并重绘
     */
    public void resetAnimation() {
        // Redraws using whatever radii the fields currently hold.
        clearAnimation();
        invalidate();
    }

    /**
     * 重置后创建同心圆由最大半径缩小的动画
     * @return 半径变化动画
     */
    public Animator createExpandAnimator() {
        resetAnimation();
        // White goes from start to min and black from max to end, e.g. 3dp to 2.5dp and 12.5dp to
        // 11.25dp.
        return createRadiusAnimator(startRadius, minRadius, maxRadius, endRadius);
    }

    /**
     * 创建同心圆恢复到最大半径的动画
     * @return 半径变化动画
     */
    public Animator createShrinkAnimator() {
        // Mirror of the expand animator, returning both radii to their resting values.
        return createRadiusAnimator(minRadius, startRadius, endRadius, maxRadius);
    }

    private Animator createRadiusAnimator(float fromRadius1, float toRadius1,
                                          float fromRadius2, float toRadius2) {

        AnimatorSet animatorSet = new AnimatorSet();

        // 白色圆点半径变化，黑环半径变化
        ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(fromRadius1, toRadius1);
        ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(fromRadius2, toRadius2);

        valueAnimator1.addUpdateListener(this::onWhiteRadiusUpdate);
        valueAnimator2.addUpdateListener(this::onBlackRadiusUpdate);

        // Both animators share one curve, so the dot and the disc stay in step. No duration is
        // set, so the ValueAnimator default applies.
        Interpolator interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 0.1f);
        valueAnimator1.setInterpolator(interpolator);
        valueAnimator2.setInterpolator(interpolator);

        animatorSet.playTogether(valueAnimator1, valueAnimator2);
        return animatorSet;
    }

    /**
     * The cast relies on the animator having been built with ofFloat. postInvalidate lets a redraw
     * be requested from any thread.
     */
    public void onWhiteRadiusUpdate(ValueAnimator animation) {
        whiteRadius = (float) animation.getAnimatedValue();
        postInvalidate();
    }

    public void onBlackRadiusUpdate(ValueAnimator animation) {
        blackRadius = (float) animation.getAnimatedValue();
        postInvalidate();
    }
}
