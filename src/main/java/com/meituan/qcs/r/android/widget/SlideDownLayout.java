/*
 * A FrameLayout that holds exactly one child, which the user can drag downward and which then
 * animates either off the bottom or back to the top. onInterceptTouchEvent and onTouchEvent pass
 * touches to a ViewDragHelper, gated by an optional TriggerCondition. The helper's callback pins
 * the child horizontally, keeps its top at or below zero, reports the drag ratio to a
 * SlideListener, and on release picks a target using the threshold. computeScroll drives the
 * settle animation frame by frame and, once it stops, uses settleState to report a finished
 * downward slide. The triggered flag ties one gesture's events together across both touch methods.
 */
package com.meituan.qcs.r.android.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideDownLayout extends FrameLayout {

    /**
     * Shared by all instances and read by the PatchProxy checks at the top of most methods.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The single child that is dragged. It is cached in onFinishInflate and looked up again in
     * tryCaptureView if it is still null, for example when the child was added in code.
     */
    private View childView;
    /**
     * Created once in the three-argument constructor, which the other constructors chain to, so it
     * is non-null by the time any touch or scroll callback runs.
     */
    private ViewDragHelper dragHelper;
    /**
     * 0 means no settle is pending, 1 means settling back to the top, and 2 means settling off the
     * bottom. onViewReleased sets it and computeScroll clears it to 0 once the animation stops.
     */
    private int settleState;
    /**
     * Set on ACTION_DOWN, or on a later intercepted MOVE, when the trigger condition holds. MOVE
     * and UP of the same gesture then keep going to the drag helper, even if the condition stops
     * holding mid-gesture.
     */
    private boolean triggered;
    /**
     * A fraction of this layout's height. In onViewReleased, a child top beyond height * threshold
     * slides down and out; anything else slides back.
     */
    private float threshold;
    /**
     * When null, every touch is intercepted and dragged. When set, it decides per event whether
     * this layout takes the gesture or leaves it to the child.
     */
    private TriggerCondition triggerCondition;
    /**
     * Optional. Receives the drag ratio on every position change and a call when a downward settle
     * completes.
     */
    private SlideListener slideListener;

    public SlideDownLayout(Context context) {
        // Chains to the three-argument constructor, which sets the defaults and creates the drag
        // helper.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "732511e590a81eb6cbdfc53e22d87d1a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "732511e590a81eb6cbdfc53e22d87d1a", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public SlideDownLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "d5a6b7f788249f02fae82d209505af38", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "d5a6b7f788249f02fae82d209505af38", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public SlideDownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Most methods here begin with this check. When PatchProxy reports support, the call is
        // dispatched through it, and where a return follows, the local body is skipped.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "b5af6432b84f0d9eb25c30dad4b5535d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "b5af6432b84f0d9eb25c30dad4b5535d", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.threshold = 0.5f;
        this.settleState = 0;
        // A sensitivity of 2.0 divides the helper's touch slop by two, so a drag starts after half
        // the usual finger travel.
        this.dragHelper = ViewDragHelper.create(this, 2.0f, new ViewDragCallback());
    }

    /**
     * Feeds a touch to the drag helper for onTouchEvent. An IllegalArgumentException from the
     * helper is dropped, so the caller still returns true and keeps the gesture.
     */
    private void processDragEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, "44f5c83c491e930a2bed484f1c1d3fba", 4611686018427387904L, new Class[]{MotionEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, "44f5c83c491e930a2bed484f1c1d3fba", new Class[]{MotionEvent.class}, Void.TYPE);
            return;
        }
        try {
            dragHelper.processTouchEvent(event);
        } catch (IllegalArgumentException ignored) {

        }
    }

    @Override
    public void addView(View child) {
        if (PatchProxy.isSupport(new Object[]{child}, this, patchRedirect, false, "c26d5de1e6177d59f383c47800bf795b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{child}, this, patchRedirect, false, "c26d5de1e6177d59f383c47800bf795b", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Every addView overload repeats this guard, because the drag callbacks only ever move
        // child 0. A second add of any form throws, while the first one succeeds.
        if (getChildCount() > 0) {
            throw new IllegalStateException("SlideDownLayout can host only one direct child");
        }

        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        if (PatchProxy.isSupport(new Object[]{child, new Integer(index)}, this, patchRedirect, false, "c50876c0cb8921a1f258f5ed4bde855f", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{child, new Integer(index)}, this, patchRedirect, false, "c50876c0cb8921a1f258f5ed4bde855f", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (getChildCount() > 0) {
            throw new IllegalStateException("SlideDownLayout can host only one direct child");
        }

        super.addView(child, index);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (PatchProxy.isSupport(new Object[]{child, new Integer(index), params}, this, patchRedirect, false, "f22307f33984dccca0a7bee418b7a5d9", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, ViewGroup.LayoutParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{child, new Integer(index), params}, this, patchRedirect, false, "f22307f33984dccca0a7bee418b7a5d9", new Class[]{View.class, Integer.TYPE, ViewGroup.LayoutParams.class}, Void.TYPE);
            return;
        }
        if (getChildCount() > 0) {
            throw new IllegalStateException("SlideDownLayout can host only one direct child");
        }

        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (PatchProxy.isSupport(new Object[]{child, params}, this, patchRedirect, false, "b9bedd971d9cbeb970cb97eed72f37b5", 4611686018427387904L, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{child, params}, this, patchRedirect, false, "b9bedd971d9cbeb970cb97eed72f37b5", new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE);
            return;
        }
        if (getChildCount() > 0) {
            throw new IllegalStateException("SlideDownLayout can host only one direct child");
        }

        super.addView(child, params);
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7f31802630ab8e3a2d8ff4ac4714354d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7f31802630ab8e3a2d8ff4ac4714354d", new Class[0], Void.TYPE);
            return;
        }
        // continueSettling returns true while the smooth slide started in onViewReleased is still
        // moving. Posting an invalidate brings computeScroll back on the next frame to advance it.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
            return;
        }

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "41789c8af35c1ab2fd2bba476b4f1c53", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "41789c8af35c1ab2fd2bba476b4f1c53", new Class[0], Void.TYPE);
            return;
        }
        // Reached once the slide has stopped. A zero state means nothing was settling, for example
        // on an ordinary redraw, so no callback fires.
        if (settleState == 0)
            return;
        if (slideListener != null) {
            switch (settleState) {
                // Only the downward settle (state 2) is reported. A return to the top (state 1)
                // just resets the state below.
                case 2:
                    slideListener.onSlideSettled();
                    break;
            }
        }
        // Reset even when there is no listener, so one settle reports at most once.
        settleState = 0;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "464893e9d0c13f851b850534dfbd7f80", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "464893e9d0c13f851b850534dfbd7f80", new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();
        // Null if the layout was inflated without a child. tryCaptureView retries the lookup in
        // that case.
        childView = getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, patchRedirect, false, "74de03b3d60bcdbb860721f4b7bcc90d", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, patchRedirect, false, "74de03b3d60bcdbb860721f4b7bcc90d", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // The drag helper is fed the event, but the touch is always intercepted here
        if (triggerCondition == null) {
            dragHelper.shouldInterceptTouchEvent(ev);
            return true;
        }

        // Actions other than DOWN, UP and MOVE, such as CANCEL, fall to the FrameLayout default at
        // the end of this switch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Once the condition holds on DOWN, the gesture is taken at its start, and the
                // helper sees the DOWN it needs to record the initial touch point.
                if (triggerCondition.shouldTrigger(this, ev)) {
                    triggered = true;
                    dragHelper.shouldInterceptTouchEvent(ev);
                    return true;
                }
                // Clearing the flag here stops a previous gesture's trigger from carrying into
                // this one.
                triggered = false;
                return super.onInterceptTouchEvent(ev);
            }
            case MotionEvent.ACTION_UP: {
                // An UP is taken if the gesture was already triggered or if the condition holds at
                // the release point.
                if (triggered || triggerCondition.shouldTrigger(this, ev)) {
                    dragHelper.shouldInterceptTouchEvent(ev);
                    return true;
                }
                return super.onInterceptTouchEvent(ev);
            }
            case MotionEvent.ACTION_MOVE: {
                if (triggered || triggerCondition.shouldTrigger(this, ev)) {
                    if (!triggered) {
                        // The helper never saw this gesture's DOWN, so start it from here.
                        triggered = true;
                        // The synthetic DOWN is copied from the current MOVE, so it has the same
                        // coordinates and pointer. The drag therefore starts from where the
                        // condition first held, not from the original touch point. It is recycled
                        // right after the helper reads it.
                        MotionEvent down = MotionEvent.obtain(ev);
                        down.setAction(MotionEvent.ACTION_DOWN);
                        dragHelper.shouldInterceptTouchEvent(down);
                        down.recycle();
                    }
                    dragHelper.shouldInterceptTouchEvent(ev);
                    return true;
                }
                return super.onInterceptTouchEvent(ev);
            }
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * Mirrors onInterceptTouchEvent's decisions, but drives the helper through processTouchEvent,
     * which actually moves the captured child. Returning true on taken events keeps the rest of
     * the gesture coming here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, "37b366c5986db80db734158a3bfa0934", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, "37b366c5986db80db734158a3bfa0934", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        if (triggerCondition == null) {
            // With no condition, the layout consumes every event itself and never defers to
            // FrameLayout.
            processDragEvent(event);
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (triggerCondition.shouldTrigger(this, event)) {
                    triggered = true;
                    processDragEvent(event);
                    return true;
                }
                // An untriggered DOWN goes to FrameLayout. If that returns false, the rest of the
                // gesture will not reach this method.
                triggered = false;
                return super.onTouchEvent(event);
            }
            case MotionEvent.ACTION_UP: {
                if (triggered || triggerCondition.shouldTrigger(this, event)) {
                    processDragEvent(event);
                    return true;
                }
                return super.onTouchEvent(event);
            }
            case MotionEvent.ACTION_MOVE: {
                // Unlike onInterceptTouchEvent, no synthetic DOWN is sent here, and triggered is
                // not set when the condition first holds on a MOVE.
                if (triggered || triggerCondition.shouldTrigger(this, event)) {
                    processDragEvent(event);
                    return true;
                }
                return super.onTouchEvent(event);
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * Expected as a fraction of height. For example, 0.3 on a 1000-pixel layout means a release
     * below a top of 300 slides down and out.
     */
    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    /**
     * Can be changed between gestures. Setting null makes both touch methods take every event.
     */
    public void setTriggerCondition(TriggerCondition triggerCondition) {
        this.triggerCondition = triggerCondition;
    }

    /**
     * Tells the drag helper how the single child may move and what happens on release. It reads
     * and writes the enclosing layout's childView, settleState, threshold and slideListener.
     */
    private class ViewDragCallback extends ViewDragHelper.Callback {

        public static ChangeQuickRedirect patchRedirect;

        private ViewDragCallback() {
            if (PatchProxy.isSupport(new Object[]{SlideDownLayout.this}, this, patchRedirect, false, "c38e0b37e82c7a6533bc9bbd46561e83", 4611686018427387904L, new Class[]{SlideDownLayout.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{SlideDownLayout.this}, this, patchRedirect, false, "c38e0b37e82c7a6533bc9bbd46561e83", new Class[]{SlideDownLayout.class}, Void.TYPE);
            }
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Always 0, so the child keeps its left edge pinned while dragged.
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (PatchProxy.isSupport(new Object[]{child, new Integer(top), new Integer(dy)}, this, patchRedirect, false, "247def5cce6531440bc64121669576cc", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{child, new Integer(top), new Integer(dy)}, this, patchRedirect, false, "247def5cce6531440bc64121669576cc", new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
            }
            // Keeps the top from going above 0, while leaving downward travel unbounded. For
            // example, a drag to top -40 is held at 0, and a drag to 350 stays at 350.
            return Math.max(0, top);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            if (PatchProxy.isSupport(new Object[]{child}, this, patchRedirect, false, "a0572093eb85d483a5e581fd431b9a8b", 4611686018427387904L, new Class[]{View.class}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{child}, this, patchRedirect, false, "a0572093eb85d483a5e581fd431b9a8b", new Class[]{View.class}, Integer.TYPE)).intValue();
            }
            // A nonzero vertical range lets the helper treat vertical movement past the touch slop
            // as a drag.
            return getHeight();
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            if (PatchProxy.isSupport(new Object[]{capturedChild, new Integer(activePointerId)}, this, patchRedirect, false, "cd43c46d6d62418e6ba1ac438ed841bd", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{capturedChild, new Integer(activePointerId)}, this, patchRedirect, false, "cd43c46d6d62418e6ba1ac438ed841bd", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (PatchProxy.isSupport(new Object[]{changedView, new Integer(left), new Integer(top), new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "83650aae486ce6793a1509f7fc26607a", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{changedView, new Integer(left), new Integer(top), new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "83650aae486ce6793a1509f7fc26607a", new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            } else if (slideListener != null) {
                // The ratio is the child's top over this layout's height. For example, a top of
                // 250 in a 1000-pixel layout reports 0.25, and a child slid fully out reports 1.0.
                slideListener.onSlide((float) top / getHeight());
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (PatchProxy.isSupport(new Object[]{releasedChild, new Float(xvel), new Float(yvel)}, this, patchRedirect, false, "73deb9ad7de05c8c1084007932acc2f4", 4611686018427387904L, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{releasedChild, new Float(xvel), new Float(yvel)}, this, patchRedirect, false, "73deb9ad7de05c8c1084007932acc2f4", new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE);
                return;
            }
            // Example: with a height of 1000 and the default threshold of 0.5, thresholdTop is
            // 500. A release at top 620 slides to 1000 with state 2, while a release at 300 slides
            // back to the top padding with state 1.
            final int thresholdTop = (int) (getHeight() * threshold);

            if (releasedChild.getTop() > thresholdTop) {
                // smoothSlideViewTo only starts the animation. The invalidate makes computeScroll
                // run, and computeScroll keeps the animation going.
                dragHelper.smoothSlideViewTo(childView, 0, getHeight());
                invalidate();
                settleState = 2;
            } else {
                dragHelper.smoothSlideViewTo(childView, 0, getPaddingTop());
                invalidate();
                settleState = 1;
            }
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (PatchProxy.isSupport(new Object[]{child, new Integer(pointerId)}, this, patchRedirect, false, "6dc5bd47e52ce0bcfee03fe46d1c23be", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{child, new Integer(pointerId)}, this, patchRedirect, false, "6dc5bd47e52ce0bcfee03fe46d1c23be", new Class[]{View.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
            }
            // The view under the pointer is ignored. Whatever the touch lands on, the single child
            // is the one captured.
            if (childView == null) {
                childView = getChildAt(0);
            }
            if (childView != null) {
                dragHelper.captureChildView(childView, pointerId);
            }
            // The child is captured directly above, so the helper's own capture is declined
            return false;
        }
    }

    /**
     * Callbacks from the drag. onSlide fires on every position change, including during settling,
     * and onSlideSettled fires only after a downward settle finishes.
     */
    public interface SlideListener {
        void onSlide(float ratio);

        void onSlideSettled();
    }

    /**
     * Asked per event, on DOWN, MOVE and UP, with this layout and the event. Returning true makes
     * the layout take over the gesture from its child.
     */
    public interface TriggerCondition {
        boolean shouldTrigger(SlideDownLayout layout, MotionEvent event);
    }
}
