/*
 * A slide-to-unlock bar: the user drags a foreground panel to the right over a background, and
 * ViewDragHelper tracks and animates it. onFinishInflate inflates the layout and finds the child
 * views, and onMeasure sets the unlock threshold. Touch events go to the drag helper, whose
 * callback fades the status view as the panel moves. On a release past the threshold, the panel's
 * left edge slides to the bar's right edge and OnUnlockListener is told. The unlocking flag is
 * shared by release handling, slideBack and finishUnlock, and most methods first let PatchProxy
 * run a registered replacement and skip their own body.
 */
package com.meituan.qcs.r.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 滑动解锁slider bar通用控件
 */

public class SlideBar extends FrameLayout {
    /**
     * Static hook passed to the PatchProxy checks in this class; the anonymous callback declares
     * its own of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewGroup backgroundPanel;

    /**
     * Package-private so the drag callback and the posted runnable can reach it; it is the only
     * child the drag helper will capture.
     */
    ViewGroup foregroundPanel;

    private View statusView;

    private ImageView handleView;

    private TextView messageView;

    /**
     * Distance in pixels the panel's left edge must reach on release to count as an unlock, set in
     * onMeasure to half the measured width; the status-view fade also reaches full opacity at this
     * distance.
     */
    private int threshold;

    ViewDragHelper dragHelper;
    /**
     * True from slideToSettle until slideBack or finishUnlock clears it; while set, a release
     * cannot unlock again, and while clear, finishUnlock does nothing.
     */
    boolean unlocking;
    private OnUnlockListener unlockListener;

    public SlideBar(Context context) {
        super(context);
        // When a patch is registered it replaces the rest of this constructor, so initDragHelper
        // does not run here.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1ad33572e36c07fcf7d78156c245e290", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1ad33572e36c07fcf7d78156c245e290", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Field initializers, dragCallback among them, have already run once super() returned, so
        // the callback handed to ViewDragHelper.create is not null here.
        initDragHelper();
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7994c68ef0a881b69da2ff1c0d50fb50", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7994c68ef0a881b69da2ff1c0d50fb50", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initDragHelper();
        }
    }

    public SlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "0199494aed218ac560cd05b9dfb9a84f", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "0199494aed218ac560cd05b9dfb9a84f", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initDragHelper();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SlideBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "66d2621ccbb5b1fa198f0d1e6c65aedf", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "66d2621ccbb5b1fa198f0d1e6c65aedf", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            initDragHelper();
        }
    }

    /**
     * Creates the drag helper at sensitivity 1.0 with left-edge tracking; each constructor calls
     * it, so dragHelper exists before any touch or computeScroll reaches it.
     */
    private void initDragHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b196af0ef8649ddb5e9a81b8df546a80", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b196af0ef8649ddb5e9a81b8df546a80", new Class[0], Void.TYPE);
            return;
        }
        this.dragHelper = ViewDragHelper.create(this, 1.0f, this.dragCallback);
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (PatchProxy.isSupport(new Object[]{child, new Integer(pointerId)}, this, changeQuickRedirect, false, "8178893afea8dc3a38f5e90f436b7d1a", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{child, new Integer(pointerId)}, this, changeQuickRedirect, false, "8178893afea8dc3a38f5e90f436b7d1a", new Class[]{View.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
            }
            // Only the foreground panel can be picked up; a touch on any other child starts no
            // drag.
            return child == foregroundPanel;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {

            // Holds the left edge at 0 or more, so the panel moves right of its rest position but
            // never left of it; no upper bound is applied here.
            return left >= 0 ? left : 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Always 0, which pins the panel's top so it moves horizontally only.
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (PatchProxy.isSupport(new Object[]{changedView, new Integer(left), new Integer(top), new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "041faf2251b7b15bc00fb64bd3fedb7f", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{changedView, new Integer(left), new Integer(top), new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "041faf2251b7b15bc00fb64bd3fedb7f", new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Example: with paddingLeft 0 and threshold 200, left 100 gives 0.5 and alpha 0.5 *
            // 0.9 + 0.1 = 0.55. Left 0 gives 0.1, and any distance past 200 gives 1.0, so the
            // status view never fully disappears.
            int dislocation = Math.abs(left - getPaddingLeft());
            float alphaPercent = dislocation > threshold ? 1.0F : (dislocation * 1.0F / threshold);
            ViewCompat.setAlpha(statusView, alphaPercent * 0.9F + 0.1F);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (PatchProxy.isSupport(new Object[]{releasedChild, new Float(xvel), new Float(yvel)}, this, changeQuickRedirect, false, "ae130344fda4b025b220c39d7dbc2bd1", 4611686018427387904L, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{releasedChild, new Float(xvel), new Float(yvel)}, this, changeQuickRedirect, false, "ae130344fda4b025b220c39d7dbc2bd1", new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE);
                return;
            }
            // Example with a 400 px bar: the threshold is 200, so a release at left 250 settles
            // and calls the listener, while a release at 150 slides back. If unlocking is already
            // true, any release slides back and clears it.
            int left = releasedChild.getLeft();
            if (left >= threshold && !unlocking) {
                slideToSettle();
                if (unlockListener != null) {
                    unlockListener.onUnlock();
                }
            } else {
                slideBack();
            }
        }
    };

    /**
     * Sets unlocking before the listener runs, so a finishUnlock call made from onUnlock finds the
     * bar unlocked and acts.
     */
    private void slideToSettle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ecfe42b6231d1632179c2c85d473a408", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ecfe42b6231d1632179c2c85d473a408", new Class[0], Void.TYPE);
            return;
        }
        unlocking = true;
        // smoothSlideViewTo only starts the animation. The invalidate leads to computeScroll,
        // which moves the panel frame by frame.
        dragHelper.smoothSlideViewTo(foregroundPanel, getWidth(), 0);
        invalidate();
    }

    /**
     * Animates the panel from wherever it is back to 0 and clears unlocking, so a later drag can
     * unlock again. reset, refresh and the below-threshold release all end here.
     */
    public final void slideBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f526c379f7cb5b577c3a134f6ed50ee5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f526c379f7cb5b577c3a134f6ed50ee5", new Class[0], Void.TYPE);
            return;
        }
        unlocking = false;
        dragHelper.smoothSlideViewTo(foregroundPanel, 0, 0);
        invalidate();
    }

    /**
     * After an unlock, brings the panel back in from the left instead of reversing the slide to
     * the right. It does nothing when unlocking is false.
     */
    public final void finishUnlock() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eaa58bff3790bd026987d0ba3820689a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eaa58bff3790bd026987d0ba3820689a", new Class[0], Void.TYPE);
            return;
        }
        if (unlocking) {
            unlocking = false;
            // Posting defers the move to a later message on the view's queue, after the current
            // call has returned.
            post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], SlideBar.this, changeQuickRedirect, false, "87a4f9e3dc9a8284a76aa21c18f7eb42", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], SlideBar.this, changeQuickRedirect, false, "87a4f9e3dc9a8284a76aa21c18f7eb42", new Class[0], Void.TYPE);
                        return;
                    }
                    // move the panel off to the left, then slide it back in
                    ViewCompat.offsetLeftAndRight(foregroundPanel, getWidth() * -2);
                    // Example with width 400: the panel, settled at left 400, is offset by -800 to
                    // left -400, then animates right to 0.
                    dragHelper.smoothSlideViewTo(foregroundPanel, 0, 0);
                    invalidate();
                }
            });
        }
    }

    /**
     * Drives every smoothSlideViewTo animation. continueSettling(true) moves the panel one step
     * and returns true while it is still moving. postInvalidateOnAnimation then schedules the next
     * frame, and with it the next call here.
     */
    @Override
    public void computeScroll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39cf40539d58294fa1042ab07b71c14a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "39cf40539d58294fa1042ab07b71c14a", new Class[0], Void.TYPE);
        } else if(this.dragHelper.continueSettling(true)){
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab82fcd1f0aea7b1b33a76901c81d468", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab82fcd1f0aea7b1b33a76901c81d468", new Class[0], Void.TYPE);
            return;
        }
        // Android calls onFinishInflate only when the bar is inflated from XML. A bar built in
        // code therefore keeps the child fields null, and the setText and setTextSize setters
        // depend on messageView.
        super.onFinishInflate();
        // Inflates the widget layout as children of this bar, so the ids looked up below must
        // exist in that layout.
        inflate(getContext(), R.layout.widget_slidebar, this);
        backgroundPanel = findViewById(R.id.background_panel);
        foregroundPanel = findViewById(R.id.foreground_panel);
        statusView = findViewById(R.id.iv_slide_status);
        handleView = findViewById(R.id.iv_slide_handle);
        messageView = findViewById(R.id.tv_slide_message);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "914ca633c4fc7389c5eacd9160b6c299", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "914ca633c4fc7389c5eacd9160b6c299", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Lets the drag helper take the gesture away from child views once it detects a drag on
        // the foreground panel.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "41e94c0081e9c020b8bb6e4500900721", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "41e94c0081e9c020b8bb6e4500900721", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a measured width of 400 gives a threshold of 200. It is recomputed on every
        // measure pass, so a width change moves the unlock point.
        threshold = (int) (getMeasuredWidth() * 0.5F);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "7472a2d90d52be3de88df69d3d2e5a61", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "7472a2d90d52be3de88df69d3d2e5a61", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here even when no child consumed the
        // down event, so the drag helper sees every move and the final release.
        return true;
    }

    public void setSlideText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "2a87bf518005490c5d3bf55a09eec4b7", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "2a87bf518005490c5d3bf55a09eec4b7", new Class[]{CharSequence.class}, Void.TYPE);
        } else {
            // Depends on onFinishInflate having set messageView; the same holds for the two
            // setters below.
            this.messageView.setText(text);
        }
    }

    public void setSlideText(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "789f0bc22116fb2715e9fe92a4bc1407", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "789f0bc22116fb2715e9fe92a4bc1407", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.messageView.setText(resId);
        }
    }

    public void setSlideTextSize(int sizeSp) {
        if (PatchProxy.isSupport(new Object[]{new Integer(sizeSp)}, this, changeQuickRedirect, false, "c0fdb3dce6216c390b119881562d4b89", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(sizeSp)}, this, changeQuickRedirect, false, "c0fdb3dce6216c390b119881562d4b89", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // TextView.setTextSize(float) reads the value in scaled pixels, which matches the sp
            // in the parameter name.
            this.messageView.setTextSize(sizeSp);
        }
    }

    /**
     * 重新可以滑动：面板回到起点。
     */
    public void reset() {
        // Works whether or not an unlock happened; unlike resetIfNeeded, it slides back to the
        // right-hand start rather than re-entering from the left.
        slideBack();
    }

    /** 同 {@link #reset()}。 */
    public void refresh() {
        reset();
    }

    /**
     * 解锁后的面板复位（没有解锁时什么也不做）。
     */
    public void resetIfNeeded() {
        // Delegates to finishUnlock, so it only acts after an unlock; a locked bar stays where it
        // is.
        finishUnlock();
    }

    public void setOnUnlockListener(OnUnlockListener unlockListener) {
        // Keeps a single listener; a new call replaces the previous one. Passing null stops
        // notification, because onViewReleased checks for null before calling onUnlock.
        this.unlockListener = unlockListener;
    }

    /**
     * 解锁回调
     */
    public interface OnUnlockListener {
        /**
         * 执行解锁相关的操作
         */
        void onUnlock();
    }

    /**
     * 解锁回调（与 {@link OnUnlockListener} 相同）。
     */
    public interface UnlockListener extends OnUnlockListener {
    }
}
