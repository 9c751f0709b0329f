/*
 * A drag-to-unlock bar in which ViewDragHelper lets the user drag foregroundPanel sideways.
 * Releasing the panel at or past half the bar's width animates it off the right edge and calls the
 * unlock listener; any shorter drag animates it back. While the panel is dragged, statusView fades
 * from 0.1 to full opacity over that first half. The unlocked flag records the last slide
 * direction so that relockIfUnlocked can send the panel back. The child views come from
 * widget_slidebar in onFinishInflate, so the setters and slide methods need that to have run
 * first.
 */
package com.meituan.qcsr.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.qcsr.android.R;

/**
 * 滑动条，滑动解锁。
 */
public class SlideBar extends FrameLayout {
    private ViewDragHelper dragHelper;
    private SlideUnlockListener unlockListener;
    private int edgeThreshold;
    private boolean unlocked;

    private ViewGroup backgroundPanel;
    private ViewGroup foregroundPanel;
    private View statusView;
    private ImageView handleView;
    private TextView messageView;

    public SlideBar(Context context) {
        super(context);
        initDragHelper();
        // Nothing inflates this instance from XML, so onFinishInflate is called directly to build
        // the child views.
        onFinishInflate();
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public SlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    @TargetApi(21)
    public SlideBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDragHelper();
    }

    private void initDragHelper() {
        // Uses normal sensitivity (1f) and turns on left-edge tracking.
        dragHelper = ViewDragHelper.create(this, 1f, dragCallback);
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void slideToStart() {
        unlocked = false;
        dragHelper.smoothSlideViewTo(foregroundPanel, 0, 0);
        invalidate();
    }

    public void slideToEnd() {
        unlocked = true;
        // Targets left = getWidth(), which moves the panel fully past the right edge. invalidate
        // starts the frames that computeScroll advances.
        dragHelper.smoothSlideViewTo(foregroundPanel, getWidth(), 0);
        invalidate();
    }

    public void relockIfUnlocked() {
        if (unlocked) {
            slideToStart();
        }
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation by one frame and keeps requesting frames until it ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.widget_slidebar, this);
        backgroundPanel = (ViewGroup) findViewById(R.id.background_panel);
        foregroundPanel = (ViewGroup) findViewById(R.id.foreground_panel);

        statusView = findViewById(R.id.iv_slide_status);
        handleView = (ImageView) findViewById(R.id.iv_slide_handle);
        messageView = (TextView) findViewById(R.id.tv_slide_message);
        // The single-argument setTextSize uses scaled pixels.
        messageView.setTextSize(16);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture flowing to the helper.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Half the measured width, for example 300 for a 600 px bar. It is both the full-opacity
        // point and the unlock point.
        edgeThreshold = (int) (getMeasuredWidth() * 0.5f);
    }

    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == foregroundPanel;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // update drag progress
            int rel = Math.abs(left - getPaddingLeft());
            // With padding 0 and a threshold of 300, left 150 gives rel 150, then 150 / 300 = 0.5,
            // then 0.1 + 0.45 = 0.55. Any left past 300 gives 1.0.
            float alpha = 1.0f * rel;
            if (rel <= edgeThreshold) {
                alpha = 1.0f * rel / edgeThreshold;
            } else {
                alpha = 1.0f;
            }
            alpha = 0.1f + 0.9f * alpha;
            ViewCompat.setAlpha(statusView, alpha);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean isShow = false;
            // Position alone decides the outcome; the release velocity is not used.
            if (releasedChild.getLeft() >= edgeThreshold) {
                isShow = true;
            }
            if (isShow) {
                slideToEnd();
                // The listener fires only when the user releases past the threshold, not when
                // slideToEnd is called directly.
                if (unlockListener != null) {
                    unlockListener.onUnlock();
                }
            } else {
                slideToStart();
            }
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the panel from moving left of 0; no right-hand limit is applied here.
            return left < 0 ? 0 : left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Pinning top to 0 keeps the drag horizontal.
            return 0;
        }
    };

    public void setOnUnlockListener(SlideUnlockListener listener) {
        unlockListener = listener;
    }

    public void setSlideText(int resId) {
        messageView.setText(resId);
    }

    public void setSlideText(CharSequence text) {
        messageView.setText(text);
    }

    public interface SlideUnlockListener {
        void onUnlock();
    }
}
