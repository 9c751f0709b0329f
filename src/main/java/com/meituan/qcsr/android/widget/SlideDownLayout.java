/*
 * Lets the user drag a single child view downward inside a FrameLayout and, on release, animates
 * it either to the bottom edge or back to the top padding. Touch events go through
 * onInterceptTouchEvent and onTouchEvent, which feed a ViewDragHelper when no TriggerCondition is
 * set or when the condition accepts the gesture. ViewDragCallback then holds movement to the
 * vertical axis, reports progress and picks the end position. The release stores a pending outcome
 * in pendingSettleAction, and computeScroll keeps the settle animation running frame by frame and
 * reports that outcome to the SlideListener only once settling stops. Each method first hands the
 * call to PatchProxy when changeQuickRedirect is set and PatchProxy.isSupport accepts it.
 */
package com.meituan.qcsr.android.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.qcs.logger.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideDownLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Drives capture, dragging and settling of contentView; every touch event this layout takes
     * for dragging is passed to it.
     */
    private final ViewDragHelper dragHelper;
    /**
     * The single child moved by drags. It is set after inflation, or lazily on the first capture,
     * and every settle animation targets it.
     */
    private View contentView;

    private SlideListener slideListener;
    private TriggerCondition triggerCondition;
    /**
     * True while the current gesture has been claimed for dragging under a TriggerCondition. Once
     * it is set, later MOVE and UP events go to the helper without asking the condition again; a
     * DOWN the condition refuses resets it.
     */
    private boolean intercepting;

    /**
     * Fraction of the layout height that the content's top must pass for a release to collapse;
     * onViewReleased reads it.
     */
    private float threshold = 0.5f;
    /**
     * Outcome waiting for the settle animation to end: 0 none, 1 expanded, 2 collapsed, 3 settled.
     * runPendingAction consumes it.
     */
    private int pendingSettleAction = 0;

    public SlideDownLayout(Context context) {
        this(context, null);
    }

    public SlideDownLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A sensitivity of 2.0 scales ViewDragHelper's touch slop by 1/2, so a drag is recognised
        // after a shorter movement than the platform default.
        dragHelper = ViewDragHelper.create(this, 2.0f, new ViewDragCallback());
    }

    /**
     * Reports the outcome stored at release to the listener once, then clears it to 0 so the
     * repeated calls from computeScroll do nothing. With no listener the outcome is dropped rather
     * than kept for a listener set later.
     */
    private void runPendingAction() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7514)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7514);
        } else if (pendingSettleAction == 0) {
            //nothing pending...do nothing
        } else if (slideListener == null) {
            //no listener set, ignore what is pending
            pendingSettleAction = 0;
        } else {
            switch (pendingSettleAction) {
                case 1://expand
                    slideListener.onExpanded();
                    break;
                case 2://collapse
                    slideListener.onCollapsed();
                    break;
                case 3://just moved to settle
                    slideListener.onSettled();
                    break;
                default:
                    break;
            }

            pendingSettleAction = 0;
        }
    }

    /**
     * Keeps contentView on the vertical axis at or below the top edge, turns its position into
     * progress for the listener, and on release chooses where it settles.
     */
    private class ViewDragCallback extends ViewDragHelper.Callback {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Captures contentView whichever child was touched, fetching child 0 if inflation has not
         * set it yet. The capture is made directly through captureChildView, so this returns
         * false; with no child, nothing is captured.
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            boolean ret = false;
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{child, pointerId}, this, changeQuickRedirect, false, 7503)) {
                ret = (Boolean) PatchProxy.accessDispatch(new Object[]{child, pointerId}, this, changeQuickRedirect, false, 7503);
            } else {
                if (contentView == null) {
                    contentView = getChildAt(0);
                }

                if (contentView != null) {
                    dragHelper.captureChildView(contentView, pointerId);
                }
            }

            return ret;
        }

        /**
         * A nonzero range, here the layout height, lets the helper count vertical movement toward
         * its drag slop; the horizontal range of 0 excludes sideways drags.
         */
        @Override
        public int getViewVerticalDragRange(View child) {
            return (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{child}, this, changeQuickRedirect, false, 7505)) ?
                    (int) PatchProxy.accessDispatch(new Object[]{child}, this, changeQuickRedirect, false, 7505) : getHeight();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return 0;
        }

        /**
         * Returning 0 keeps the content's left edge at 0 for the whole drag.
         */
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return 0;
        }

        /**
         * Stops the content from moving above top 0, with no bound downward. For example, a
         * proposed top of -30 becomes 0, while 1200 stays 1200.
         */
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int result = (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{child, top, dy}, this, changeQuickRedirect, false, 7504)) ?
                    (int) PatchProxy.accessDispatch(new Object[]{child, top, dy}, this, changeQuickRedirect, false, 7504) : Math.max(0, top);
            return result;
        }

        /**
         * setupToolbar is called once per capture, before any onDragProgress.
         */
        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{capturedChild, activePointerId}, this, changeQuickRedirect, false, 7506)) {
                PatchProxy.accessDispatchVoid(new Object[]{capturedChild, activePointerId}, this, changeQuickRedirect, false, 7506);
            } else {
                if (slideListener != null) {
                    slideListener.setupToolbar();
                }
            }
        }

        /**
         * Progress is top divided by the layout height, so top 250 in a 1000-pixel layout gives
         * 0.25. It can exceed 1 when the content is dragged past the bottom, because clamping
         * bounds only the top.
         */
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{changedView, left, top, dx, dy}, this, changeQuickRedirect, false, 7507)) {
                PatchProxy.accessDispatchVoid(new Object[]{changedView, left, top, dx, dy}, this, changeQuickRedirect, false, 7507);
            } else {
                if (slideListener != null) {
                    float progress = (float) top / getHeight();
                    slideListener.onDragProgress(progress);
                }
            }
        }

        /**
         * Decides by position only and ignores both velocities. With height 1000 and threshold 0.5
         * the target is 500: a release at top 620 slides to 1000 and stores collapse (2), while a
         * release at 300 slides back to the top padding and stores expand (1). A release exactly
         * at 500 expands.
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{releasedChild, xvel, yvel}, this, changeQuickRedirect, false, 7508)) {
                PatchProxy.accessDispatchVoid(new Object[]{releasedChild, xvel, yvel}, this, changeQuickRedirect, false, 7508);
            } else {
                int targetPos = (int) (getHeight() * threshold);
                int currentPos = releasedChild.getTop();
                if (currentPos > targetPos) {//collapse
                    dragHelper.smoothSlideViewTo(contentView, 0, getHeight());
                    // invalidate starts the draw cycle in which computeScroll advances the slide.
                    invalidate();
                    pendingSettleAction = 2;
                } else {//expand
                    dragHelper.smoothSlideViewTo(contentView, 0, getPaddingTop());
                    invalidate();
                    pendingSettleAction = 1;
                }
            }
        }
    }

    /**
     * Caches the first inflated child as the content view; tryCaptureView covers a child added
     * later in code.
     */
    @Override
    protected void onFinishInflate() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7509)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7509);
        } else {
            super.onFinishInflate();
            contentView = getChildAt(0);
        }
    }

    /**
     * Without a TriggerCondition, ret stays true, so every event is intercepted and the helper
     * sees all of them. With one, a gesture is claimed on a DOWN the condition allows, or later on
     * the first MOVE or UP it allows. Unclaimed events and every other action follow FrameLayout's
     * default. Because getAction is compared unmasked, this includes CANCEL and pointer actions.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean ret = true;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 7510)) {
            ret = (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 7510);
        } else {
            if (triggerCondition == null) {
                // without a trigger condition every gesture goes to the drag helper
                dragHelper.shouldInterceptTouchEvent(event);
            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (triggerCondition.canStartDrag(this, event)) {
                            intercepting = true;
                            dragHelper.shouldInterceptTouchEvent(event);
                            ret = true;
                        } else {
                            intercepting = false;
                            ret = super.onInterceptTouchEvent(event);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                        if (intercepting || triggerCondition.canStartDrag(this, event)) {
                            // A DOWN is made up only for a MOVE; an UP that first passes the
                            // condition is fed to the helper on its own.
                            if (!intercepting && event.getAction() == MotionEvent.ACTION_MOVE) {
                                // The helper never saw this gesture's DOWN, so start it from here.
                                intercepting = true;
                                // Copying the MOVE keeps its coordinates and pointer id, so the
                                // drag starts where the condition first passed. The copy is
                                // recycled right after it is fed.
                                MotionEvent down = MotionEvent.obtain(event);
                                down.setAction(MotionEvent.ACTION_DOWN);
                                dragHelper.shouldInterceptTouchEvent(down);
                                down.recycle();
                            }
                            dragHelper.shouldInterceptTouchEvent(event);
                            ret = true;
                        } else {
                            ret = super.onInterceptTouchEvent(event);
                        }
                        break;
                    default:
                        ret = super.onInterceptTouchEvent(event);
                        break;
                }
            }
        }

        return ret;
    }

    /**
     * Mirrors the intercept rules but hands events to processTouchEvent. With no TriggerCondition
     * it returns true, so the rest of the gesture keeps arriving here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = true;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 7511)) {
            ret = (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 7511);
        } else {
            if (triggerCondition == null) {
                forwardToDragHelper(event);
            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (triggerCondition.canStartDrag(this, event)) {
                            intercepting = true;
                            forwardToDragHelper(event);
                            ret = true;
                        } else {
                            intercepting = false;
                            ret = super.onTouchEvent(event);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                        if (intercepting || triggerCondition.canStartDrag(this, event)) {
                            forwardToDragHelper(event);
                            ret = true;
                        } else {
                            ret = super.onTouchEvent(event);
                        }
                        break;
                    // CANCEL reaches the helper so it drops any drag in progress, and FrameLayout
                    // still sees it.
                    case MotionEvent.ACTION_CANCEL:
                        forwardToDragHelper(event);
                        ret = super.onTouchEvent(event);
                        break;
                    default:
                        ret = super.onTouchEvent(event);
                        break;
                }
            }
        }

        return ret;
    }

    /**
     * An IllegalArgumentException from processTouchEvent is logged under the tag
     * SlideDownMoveAction and swallowed, so that event is dropped instead of propagating out of
     * touch dispatch.
     */
    private void forwardToDragHelper(MotionEvent event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 7512)) {
            PatchProxy.accessDispatchVoid(new Object[]{event}, this, changeQuickRedirect, false, 7512);
        } else {
            try {
                dragHelper.processTouchEvent(event);
            } catch (IllegalArgumentException e) {
                Logger.logException("SlideDownMoveAction", null, e);
            }
        }
    }

    /**
     * Runs during each draw. While continueSettling reports the slide still moving, it asks for
     * another animation frame; the first call after the slide stops fires the pending outcome.
     */
    @Override
    public void computeScroll() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7513)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7513);
        } else {
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(this);
            } else {
                runPendingAction();
            }
        }
    }

    /**
     * Each addView overload refuses a second child with IllegalStateException, which keeps child 0
     * as the only view the drag moves.
     */
    @Override
    public void addView(View child) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{child}, this, changeQuickRedirect, false, 7516)) {
            PatchProxy.accessDispatchVoid(new Object[]{child}, this, changeQuickRedirect, false, 7516);
        } else {
            if (getChildCount() > 0) {
                throw new IllegalStateException("SlideDownLayout can host only one direct child");
            }
            super.addView(child);
        }
    }

    /**
     * Same one-child rule as addView(View).
     */
    @Override
    public void addView(View child, int index) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{child, new Integer(index)}, this, changeQuickRedirect, false, 7517)) {
            PatchProxy.accessDispatchVoid(new Object[]{child, new Integer(index)}, this, changeQuickRedirect, false, 7517);
        } else {
            if (getChildCount() > 0) {
                throw new IllegalStateException("SlideDownLayout can host only one direct child");
            }
            super.addView(child, index);
        }
    }

    /**
     * Same one-child rule as addView(View).
     */
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{child, params}, this, changeQuickRedirect, false, 7518)) {
            PatchProxy.accessDispatchVoid(new Object[]{child, params}, this, changeQuickRedirect, false, 7518);
        } else {
            if (getChildCount() > 0) {
                throw new IllegalStateException("SlideDownLayout can host only one direct child");
            }
            super.addView(child, params);
        }
    }

    /**
     * Same one-child rule as addView(View).
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{child, new Integer(index), params}, this, changeQuickRedirect, false, 7519)) {
            PatchProxy.accessDispatchVoid(new Object[]{child, new Integer(index), params}, this, changeQuickRedirect, false, 7519);
        } else {
            if (getChildCount() > 0) {
                throw new IllegalStateException("SlideDownLayout can host only one direct child");
            }
            super.addView(child, index, params);
        }
    }

    /**
     * 拖动过程及结果的回调
     */
    public interface SlideListener {
        /**
         * Receives top divided by height on each position change: 0 at the top edge and 1 at the
         * collapsed position.
         */
        void onDragProgress(float progress);

        /**
         * Called after a release that expands, once the slide back to the top padding finishes.
         */
        void onExpanded();

        /**
         * Called after a release that collapses, once the content has slid to the bottom edge.
         */
        void onCollapsed();

        /**
         * Called when settling ends with pending code 3.
         */
        void onSettled();

        void setupToolbar();
    }

    /**
     * Asked on DOWN, and on MOVE or UP until a gesture is claimed; returning true hands the
     * gesture to the drag helper.
     */
    public interface TriggerCondition {
        boolean canStartDrag(SlideDownLayout parent, MotionEvent event);
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * 展开/收起触发阈值 范围 0.0f~1.0f
     */
    public void setThreshold(float threshold) {
        // Stored as given and read on each release, so a new value applies from the next release.
        this.threshold = threshold;
    }

    public void setTriggerCondition(TriggerCondition triggerCondition) {
        // With null, every touch is intercepted and fed to the drag helper.
        this.triggerCondition = triggerCondition;
    }
}
