/*
 * Shows a row of pages side by side in a horizontal LinearLayout and steps through them by
 * scrolling a fixed pixel width per page. setViewList fills the container and sets the page count.
 * scrollToPage wraps the index, scrolls, reports the page to the listener and counts passes
 * through the last page. AutoPlayRunnable advances automatically by reposting itself on the view
 * every scrollDuration milliseconds until the pass count reaches scrollTimes; it starts only when
 * a caller posts it. Touch scrolling is blocked unless draggable is set.
 */
package com.meituan.qcs.r.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.List;

public class HorizontalSlideShowView extends HorizontalScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single instance is created in the constructor and the same object is reposted each cycle,
     * so passing it to removeCallbacks stops autoplay.
     */
    public AutoPlayRunnable autoPlayRunnable;
    /**
     * Set once loopCount equals scrollTimes and never cleared in this class; while true, the
     * runnable stops reposting itself.
     */
    public boolean autoPlayFinished;
    private int currentPage;
    private boolean draggable;
    private OnPageScrollListener pageScrollListener;
    /**
     * Number of non-null pages added by the latest setViewList call that added any; it is 0 until
     * then.
     */
    private int pageCount;
    private int scrollDuration;
    /**
     * Number of passes through the last page before autoplay stops. The check tests equality after
     * incrementing, so with the default of 0 the count never matches and autoplay continues
     * indefinitely.
     */
    private int scrollTimes;
    /**
     * Pixel distance between pages: page i is scrolled to x = scrollWidth * i, for example 300 * 2
     * = 600. With the default of 0, every page stays at x = 0.
     */
    private int scrollWidth;
    private LinearLayout container;
    /**
     * Counts arrivals at the last page, whether they come from autoplay, a manual scrollToPage
     * call or the first layout pass.
     */
    private int loopCount;
    private boolean laidOut;

    public HorizontalSlideShowView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b9ec2d7589ef75ae262f7a59901b9280", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b9ec2d7589ef75ae262f7a59901b9280", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public HorizontalSlideShowView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "7fb874ae9de2d5896789be23b7a875f5", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "7fb874ae9de2d5896789be23b7a875f5", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public HorizontalSlideShowView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "fbb1ad28dd9cabba8d7dc3397ca088c5", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "fbb1ad28dd9cabba8d7dc3397ca088c5", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.autoPlayRunnable = new AutoPlayRunnable(this);
        // Default delay in milliseconds between automatic advances. It is used only as the
        // postDelayed delay, not as the length of the smooth-scroll animation.
        this.scrollDuration = 1500;
        // If this second redirect dispatches, the page container is not created.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c813a65fac6d7096e47db5a9b88f7037", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c813a65fac6d7096e47db5a9b88f7037", new Class[0], Void.TYPE);
            return;
        }
        this.container = new LinearLayout(getContext());
        // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height, so the strip grows as wide as
        // its pages while filling the view's height.
        this.container.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        // 0 is LinearLayout.HORIZONTAL.
        this.container.setOrientation(0);
        addView(this.container);
        setSmoothScrollingEnabled(true);
        setHorizontalScrollBarEnabled(false);
    }

    public void setOnPageScrollListener(OnPageScrollListener onPageScrollListener) {
        this.pageScrollListener = onPageScrollListener;
    }

    public void setDraggable(boolean z) {
        this.draggable = z;
    }

    public void setScrollWidth(int i) {
        this.scrollWidth = i;
    }

    public void setScrollTimes(int i) {
        this.scrollTimes = i;
    }

    public void setScrollDuration(int i) {
        this.scrollDuration = i;
    }

    public int getScrollDuration() {
        return this.scrollDuration;
    }

    /**
     * Appends to any pages already present and skips null entries. A null, empty or all-null list
     * leaves pageCount unchanged; otherwise pageCount is replaced by the number added in this call
     * rather than increased.
     */
    public void setViewList(List<View> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "8b3b881487fc8ae39c7ec4eaa6660a71", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "8b3b881487fc8ae39c7ec4eaa6660a71", new Class[]{List.class}, Void.TYPE);
        } else if (list != null) {
            int size = list.size();
            if (size > 0) {
                int added = 0;
                for (View next : list) {
                    if (next != null) {
                        this.container.addView(next);
                        added++;
                    }
                }
                if (added > 0) {
                    this.pageCount = added;
                }
            }
        }
    }

    public final void scrollToPage(int i, boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "a9d014e06b3da2afadf3e557d321cee1", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "a9d014e06b3da2afadf3e557d321cee1", new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Out-of-range indexes wrap around. With 3 pages, -1 becomes 2 and 3 becomes 0, which is
        // how autoplay returns from the last page to the first.
        if (i < 0) {
            i = this.pageCount - 1;
        } else if (i >= this.pageCount) {
            i = 0;
        }
        this.currentPage = i;
        // z chooses an animated scroll over an immediate jump. When animated, the listener below
        // is told the new page while the scroll is still running.
        if (z) {
            smoothScrollTo(this.scrollWidth * i, 0);
        } else {
            scrollTo(this.scrollWidth * i, 0);
        }
        if (this.pageScrollListener != null) {
            this.pageScrollListener.onPageScrolled(i);
        }
        // Example with 3 pages and scrollTimes 2: starting at page 0, autoplay visits 1, then 2
        // (loopCount 1), then 0, 1 and 2 (loopCount 2). It then sets autoPlayFinished, leaving the
        // view on the last page.
        if (i == this.pageCount - 1) {
            this.loopCount++;
            if (this.loopCount == this.scrollTimes) {
                this.autoPlayFinished = true;
            }
        }
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    public AutoPlayRunnable getAutoPlayRunnable() {
        return this.autoPlayRunnable;
    }

    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : 0), new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, changeQuickRedirect, false, "da67709d68f2e5beab98064f69fed20a", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : 0), new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, changeQuickRedirect, false, "da67709d68f2e5beab98064f69fed20a", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The first layout pass snaps to page 0 without animation and notifies the listener; later
        // passes keep the current page.
        super.onLayout(z, i, i2, i3, i4);
        // laidOut is never reset in this class, so the snap to page 0 happens once per view
        // instance.
        if (!this.laidOut) {
            this.laidOut = true;
            scrollToPage(0, false);
        }
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, changeQuickRedirect, false, "7012792e0a08b475c0327e662131fcda", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, changeQuickRedirect, false, "7012792e0a08b475c0327e662131fcda", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (this.draggable) {
            return super.onTouchEvent(motionEvent);
        } else {
            return true;
        }
    }

    public static final class AutoPlayRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Held weakly so that a pending post does not keep the view alive; once the view is
         * collected, run does nothing and the cycle ends.
         */
        private WeakReference<HorizontalSlideShowView> viewRef;

        private AutoPlayRunnable(HorizontalSlideShowView horizontalSlideShowView) {
            if (PatchProxy.isSupport(new Object[]{horizontalSlideShowView}, this, changeQuickRedirect, false, "71d9973704fc947adb01918da1e83096", 4611686018427387904L, new Class[]{HorizontalSlideShowView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{horizontalSlideShowView}, this, changeQuickRedirect, false, "71d9973704fc947adb01918da1e83096", new Class[]{HorizontalSlideShowView.class}, Void.TYPE);
                return;
            }
            this.viewRef = new WeakReference<>(horizontalSlideShowView);
        }

        public final void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc9883d8d93b2121a3fa56f3d12bee8f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc9883d8d93b2121a3fa56f3d12bee8f", new Class[0], Void.TYPE);
                return;
            }
            HorizontalSlideShowView horizontalSlideShowView = (HorizontalSlideShowView) this.viewRef.get();
            if (horizontalSlideShowView != null) {
                // Advances one page with animation, then schedules itself again after
                // scrollDuration unless this advance completed the last required pass.
                horizontalSlideShowView.scrollToPage(horizontalSlideShowView.getCurrentPage() + 1, true);
                if (!horizontalSlideShowView.autoPlayFinished) {
                    horizontalSlideShowView.postDelayed(horizontalSlideShowView.getAutoPlayRunnable(), (long) horizontalSlideShowView.getScrollDuration());
                }
            }
        }
    }

    public interface OnPageScrollListener {
        /**
         * Receives the page index after wrapping, on every scrollToPage call, including the
         * initial snap to page 0.
         */
        void onPageScrolled(int i);
    }
}
