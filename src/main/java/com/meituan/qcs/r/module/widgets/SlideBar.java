/*
 * Implements a slide-to-unlock bar: a FrameLayout that inflates a background and a foreground
 * panel and lets the user drag the foreground panel to the right with a ViewDragHelper. Touch
 * events reach the helper through onInterceptTouchEvent and onTouchEvent. As the panel moves, the
 * callback fades a status view in. On release, if the panel has passed half the width measured in
 * onMeasure, it animates off the right edge and the UnlockListener is told; otherwise it animates
 * back to the start. computeScroll drives those animations frame by frame, and the shared unlocked
 * flag keeps the panel offset across re-layouts and decides whether restoreSlide does anything.
 */
package com.meituan.qcs.r.module.widgets;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideBar extends FrameLayout {
    /**
     * Passed to every PatchProxy check below; when a check reports support, the call goes through
     * PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect redirect;
    private static final String TAG = "SlideBar";
    private static final int SETTLE_DURATION = 2000;
    private ViewGroup backgroundPanel;
    private ViewGroup foregroundPanel;
    private View statusView;
    private ImageView handleView;
    private TextView messageView;

    /**
     * Set in onMeasure to half the measured width and is 0 before the first measure; it is both
     * the release distance that unlocks the bar and the drag distance at which the status view
     * reaches full opacity.
     */
    private int dragThreshold;
    /**
     * True from slideOpen until slideBack. While it is true, releases are ignored, onLayout keeps
     * the panel shifted one width to the right, and restoreSlide has work to do.
     */
    private boolean unlocked;
    private ViewDragHelper dragHelper;
    private UnlockListener unlockListener;
    /**
     * A field initializer, so it is assigned after super() returns but before the rest of any
     * constructor body, which means initDragHelper never receives a null callback.
     */
    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {

        public boolean tryCaptureView(View child, int pointerId) {
            if (PatchProxy.isSupport(new Object[]{child, new Integer(pointerId)}, this, redirect, false, "640de5496a2c159a57295dc05bfd9f86", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{child, new Integer(pointerId)}, this, redirect, false, "640de5496a2c159a57295dc05bfd9f86", new Class[]{View.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
            }
            // Only the foreground panel can be grabbed, so touches on other children never start a
            // drag.
            return child == foregroundPanel;
        }

        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Only negative positions are clamped, so the panel cannot move left of 0 but has no
            // right limit; for example a drag to -15 becomes 0 and a drag to 300 stays 300.
            return left < 0 ? 0 : left;
        }

        public int clampViewPositionVertical(View child, int top, int dy) {
            // Pins the panel vertically, so every drag is horizontal only.
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (PatchProxy.isSupport(new Object[]{changedView, new Integer(left), new Integer(top), new Integer(dx), new Integer(dy)}, this, redirect, false, "d76bc425114822e6d690ff89fa75b364", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{changedView, new Integer(left), new Integer(top), new Integer(dx), new Integer(dy)}, this, redirect, false, "d76bc425114822e6d690ff89fa75b364", new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            } else {
                // Distance the panel has moved from the left padding; because of the clamp above
                // it only grows as the panel moves right.
                int offset = Math.abs(left - getPaddingLeft());
                // Fraction of the threshold covered, capped at 1. For example, with width 600 and
                // threshold 300, left 150 and padding 0 give 0.5.
                float moment = offset > dragThreshold ? 1 : offset * 1f / dragThreshold;
                // Maps the fraction onto alpha 0.1 to 1.0, so the status view never fully
                // disappears; the 0.5 example gives 0.9 * 0.5 + 0.1 = 0.55.
                ViewCompat.setAlpha(statusView, 0.9f * moment + 0.1f);
            }

        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (PatchProxy.isSupport(new Object[]{releasedChild, new Float(xvel), new Float(yvel)}, this, redirect, false, "12cdb42977e46479c2e7ef0873807189", 4611686018427387904L, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{releasedChild, new Float(xvel), new Float(yvel)}, this, redirect, false, "12cdb42977e46479c2e7ef0873807189", new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE);
            } else if (!unlocked) {
                // Uses the panel's actual left edge at release. With width 600 and threshold 300,
                // a release at 320 opens the bar and a release at 299 sends it back.
                if (releasedChild.getLeft() >= dragThreshold) {
                    // slideOpen sets unlocked before the listener runs, so a listener that reads
                    // the bar's state or calls restoreSlide sees it as unlocked; the listener
                    // hears of the unlock as the open animation starts, not when it ends.
                    slideOpen();
                    if (unlockListener != null) {
                        unlockListener.onUnlock();
                    }
                } else {
                    slideBack();
                }
            }

        }
    };

    public SlideBar(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirect, false, "907e7a05c2d29cff3bc3c21ea2730560", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirect, false, "907e7a05c2d29cff3bc3c21ea2730560", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Each constructor creates the drag helper only after the PatchProxy check, so a
        // redirected constructor leaves dragHelper null.
        initDragHelper();
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, redirect, false, "ad03c1f6b6d70ec40aacf15c03a25ede", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, redirect, false, "ad03c1f6b6d70ec40aacf15c03a25ede", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        initDragHelper();
    }

    public SlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, redirect, false, "e65ad0c8c51f99564ee5d0014c7b93f9", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, redirect, false, "e65ad0c8c51f99564ee5d0014c7b93f9", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        initDragHelper();
    }

    @TargetApi(21)
    public SlideBar(Context context, AttributeSet attrs,
                    int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, redirect, false, "d4d4cc702166bd5b9771c19a279058f2", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, redirect, false, "d4d4cc702166bd5b9771c19a279058f2", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        initDragHelper();
    }

    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "b1b02a5d70395b2d87185c4cd562f49c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "b1b02a5d70395b2d87185c4cd562f49c", new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();
        // Adds the widget_slidebar layout as children of this bar; all five view fields stay null
        // until this runs, so setSlideText, setSlideTextSize and the slide methods need inflation
        // to have finished first.
        inflate(getContext(), R.layout.widget_slidebar, this);
        backgroundPanel = (ViewGroup) findViewById(R.id.background_panel);
        foregroundPanel = (ViewGroup) findViewById(R.id.foreground_panel);
        statusView = findViewById(R.id.iv_slide_status);
        handleView = (ImageView) findViewById(R.id.iv_slide_handle);
        messageView = (TextView) findViewById(R.id.tv_slide_message);
    }

    private void initDragHelper() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "b64dd0c5e4b91f65261e793615b533a0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "b64dd0c5e4b91f65261e793615b533a0", new Class[0], Void.TYPE);
            return;
        }
        // Sensitivity 1f keeps the helper's default touch slop. The helper works on this bar's
        // children and reports drags to dragCallback.
        dragHelper = ViewDragHelper.create(this, 1f, dragCallback);
        // Lets the helper report drags that start at the bar's left edge.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setOnUnlockListener(UnlockListener listener) {
        this.unlockListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirect, false, "e8996727b7a7b58800e78de17fcb2ab3", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, redirect, false, "e8996727b7a7b58800e78de17fcb2ab3", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // The helper decides when a gesture becomes a drag of the foreground panel and takes it
        // from the children.
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirect, false, "642c55c2bd2980529e588097642914e9", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, redirect, false, "642c55c2bd2980529e588097642914e9", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Returning true regardless of the helper keeps this view receiving the rest of the
        // gesture, so the helper sees every move and the final up.
        dragHelper.processTouchEvent(event);
        return true;
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, redirect, false, "d42dd2a4b77c02fcbffcc80ee03d52a2", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, redirect, false, "d42dd2a4b77c02fcbffcc80ee03d52a2", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputed on each measure, so the threshold follows size changes; for example a
        // measured width of 601 gives (int) 300.5 = 300.
        dragThreshold = (int) (this.getMeasuredWidth() * 0.5f);
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, redirect, false, "aa0b180959fa7d0df70fb121c9e5207c", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, redirect, false, "aa0b180959fa7d0df70fb121c9e5207c", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The superclass lays every child out at its normal position, which would put an opened
        // panel back at the start.
        super.onLayout(changed, left, top, right, bottom);
        if (unlocked && foregroundPanel != null) {
            // Shifts the panel one full width to the right so that an unlocked bar stays open
            // after any re-layout.
            ViewCompat.offsetLeftAndRight(foregroundPanel, this.getWidth());
        }
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "34b940df9fb6c6b46a0a455f90796b2c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "34b940df9fb6c6b46a0a455f90796b2c", new Class[0], Void.TYPE);
            return;
        }
        // Advances the animation started by smoothSlideViewTo by one step and asks for another
        // frame while it is still running; the invalidate() calls in slideBack and slideOpen cause
        // the first pass.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void setSlideText(CharSequence message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, redirect, false, "25e46fd6242505c86df6312e1becd29f", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, redirect, false, "25e46fd6242505c86df6312e1becd29f", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        // Assumes onFinishInflate has run; messageView is null before that.
        messageView.setText(message);
    }

    public void setSlideText(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, redirect, false, "a64d411b62bafa155872578a99c86190", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, redirect, false, "a64d411b62bafa155872578a99c86190", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        messageView.setText(resId);
    }

    public void setSlideTextSize(int size) {
        if (PatchProxy.isSupport(new Object[]{new Integer(size)}, this, redirect, false, "8f7ad2d6716c5de0fd5ae4d7fce3f99c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, redirect, false, "8f7ad2d6716c5de0fd5ae4d7fce3f99c", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The single-argument TextView.setTextSize reads the size in scaled pixels.
            messageView.setTextSize(size);
        }
    }

    private void slideBack() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "c0b24c428bfa91830a8e9c9c43010302", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "c0b24c428bfa91830a8e9c9c43010302", new Class[0], Void.TYPE);
            return;
        }
        // Cleared before the animation starts, so a drag during the return is judged against the
        // threshold again on release.
        unlocked = false;
        dragHelper.smoothSlideViewTo(foregroundPanel, 0, 0);
        invalidate();
    }

    private void slideOpen() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "48837d77eaf9839e41610aab39ad8e99", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "48837d77eaf9839e41610aab39ad8e99", new Class[0], Void.TYPE);
            return;
        }
        unlocked = true;
        // Targets left = width, which moves the panel fully past the bar's right edge.
        dragHelper.smoothSlideViewTo(foregroundPanel, this.getWidth(), 0);
        invalidate();
    }

    public final void restoreSlide(boolean animated) {
        if (PatchProxy.isSupport(new Object[]{new Byte(animated ? (byte) 1 : (byte) 0)}, this, redirect, false, "ed88f06a1068bc46624897964ee06655", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(animated ? (byte) 1 : (byte) 0)}, this, redirect, false, "ed88f06a1068bc46624897964ee06655", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (unlocked) {
            if (animated) {
                slideBack();
            } else {
                // The offset and return run later on the UI thread, and unlocked stays true until
                // then.
                this.post(new Runnable() {
                    @Override
                    public final void run() {
                        // Inside the Runnable, this refers to the Runnable, while redirect is
                        // still the bar's static field.
                        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "d7ccc9c69837c258c955825a4db05f9f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "d7ccc9c69837c258c955825a4db05f9f", new Class[0], Void.TYPE);
                            return;
                        }
                        // Move the panel to the left side, then let it slide back in from there
                        ViewCompat.offsetLeftAndRight(foregroundPanel, -2 * SlideBar.this.getWidth());
                        slideBack();
                    }
                });
            }
        }
    }

    /** Puts the bar back at its start without animating it, ready for the next slide. */
    public void prepare() {
        // Routes to restoreSlide(false), so it does nothing unless the bar is currently unlocked.
        restoreSlide(false);
    }

    /** Same as {@link #prepare()}. */
    public void refresh() {
        restoreSlide(false);
    }

    /** Slides the bar back to its start, so the driver can slide again. */
    public void reset() {
        restoreSlide(true);
    }

    /** Same as {@link #reset()}. */
    public void restore() {
        restoreSlide(true);
    }

    /**
     * A listener that also hears whether the slide unlocked the bar.
     */
    public interface SlideBarListener extends UnlockListener {
        @Override
        default void onUnlock() {
            onUnlock(true);
        }

        /**
         * An empty default, so an implementation that overrides neither method receives unlocks
         * silently.
         */
        default void onUnlock(boolean unlocked) {
        }
    }

    /**
     * Set through setOnUnlockListener and called from the drag callback once for each release that
     * crosses the threshold while the bar is locked.
     */
    public interface UnlockListener {
        void onUnlock();
    }
}
