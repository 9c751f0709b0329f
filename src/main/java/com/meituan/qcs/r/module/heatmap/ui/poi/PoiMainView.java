/*
 * Composite view made of an inflated ConcentricCircle and a stitch view whose height is animated.
 * setState drives the two together. START grows the stitch to minOffset while the circle runs its
 * expand animator. FINISH runs the circle's shrink animator while the stitch grows to maxOffset.
 * Each accepted state change first cancels the stored heightAnimator and circleAnimator, then
 * builds and starts new ones.
 */
package com.meituan.qcs.r.module.heatmap.ui.poi;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meituan.qcs.r.module.heatmap.R;
import com.meituan.qcs.uicomponents.util.DisplayUtil;

public class PoiMainView extends RelativeLayout {

    /**
     * 动画过程中竖线的长度（dp）
     */
    public static final int MIN_OFFSET_DP = 8;
    /**
     * On START the stitch animates toward MIN_OFFSET_DP; on FINISH it animates toward
     * MAX_OFFSET_DP. init converts both to pixels.
     */
    public static final int MAX_OFFSET_DP = 13;

    private ConcentricCircle concentricCircle;
    private View stitchView;

    private Animator heightAnimator;
    private Animator circleAnimator;

    /**
     * Last state accepted by setState; it is null until the first call.
     */
    private PoiMergedView.State state;

    private int minOffset;
    private int maxOffset;

    public PoiMainView(Context context) {
        super(context);
        init(context);
    }

    public PoiMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PoiMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Attaches the layout to this view, so the findViewById lookups below must come after this
        // call.
        LayoutInflater.from(context).inflate(R.layout.heatmap_view_poi_main, this, true);

        concentricCircle = (ConcentricCircle) findViewById(R.id.concentric_circle);
        stitchView = findViewById(R.id.iv_stitch);

        minOffset = DisplayUtil.dp2px(context, MIN_OFFSET_DP);
        maxOffset = DisplayUtil.dp2px(context, MAX_OFFSET_DP);
    }

    public void cancelAnimators() {
        if (circleAnimator != null && circleAnimator.isRunning()) {
            circleAnimator.cancel();
        }
        circleAnimator = null;
        if (heightAnimator != null && heightAnimator.isRunning()) {
            heightAnimator.cancel();
        }
        heightAnimator = null;
    }

    public void setState(PoiMergedView.State state) {
        // Only FINISH can leave START; any other value, including START again, returns without
        // touching the running animators.
        if (this.state == PoiMergedView.State.START && state != PoiMergedView.State.FINISH) {
            return;
        }
        // 取消所有动画
        cancelAnimators();

        // state must be non-null, because switching on a null enum throws NullPointerException.
        switch (state) {
            case START:
                heightAnimator = createHeightAnimator(minOffset, 200);
                circleAnimator = concentricCircle.createExpandAnimator();
                break;
            case FINISH:
                circleAnimator = concentricCircle.createShrinkAnimator();
                heightAnimator = createHeightAnimator(maxOffset, 100);
                break;
            // Any other state starts nothing; cancelAnimators has already cleared circleAnimator,
            // so the block below skips both branches.
            default:
                heightAnimator = null;
                break;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        // The height-only branch runs if concentricCircle returned no animator.
        if (circleAnimator != null && heightAnimator != null) {
            animatorSet.playTogether(heightAnimator, circleAnimator);
            animatorSet.start();
        } else if (heightAnimator != null) {
            heightAnimator.start();
        }

        // 记录状态
        this.state = state;
    }

    private Animator createHeightAnimator(int height, long duration) {
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        // Starts from the stitch's current pixel height, so an interrupted animation continues
        // from where it stopped; for example, a START cut off at 5 px, then followed by FINISH,
        // grows from 5 px to maxOffset.
        ValueAnimator va = ValueAnimator.ofInt(stitchView.getHeight(), height);
        va.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 0.1f));
        va.addUpdateListener(this::onHeightUpdate);
        va.setDuration(duration);

        // Also stored in the field, and setState then assigns the same object to it again.
        heightAnimator = va;
        return heightAnimator;
    }

    public void onHeightUpdate(ValueAnimator valueAnimator) {
        int height = (int) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = stitchView.getLayoutParams();
        layoutParams.height = height;
        // setLayoutParams requests a new layout, so the changed height takes effect on the next
        // layout pass.
        stitchView.setLayoutParams(layoutParams);
    }
}
