/*
 * Stand-in for the UltraViewPager banner widget (not served). A FrameLayout around a support
 * ViewPager: adapter, page listener, infinite loop (the adapter is used as is) and auto scroll
 * (a Handler advancing the current item). The page indicator builder keeps its settings and
 * draws nothing.
 */
package com.tmall.ultraviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UltraViewPager extends FrameLayout {

    public enum ScrollMode {
        HORIZONTAL,
        VERTICAL
    }

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    /** Page indicator settings (kept, not drawn). */
    public class IndicatorBuilder {
        public Orientation orientation = Orientation.HORIZONTAL;
        public int[] values = new int[4];
        public int[] margins = new int[4];
        public boolean built;

        public IndicatorBuilder a(Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public IndicatorBuilder a(int value) {
            values[0] = value;
            return this;
        }

        public IndicatorBuilder b(int value) {
            values[1] = value;
            return this;
        }

        public IndicatorBuilder c(int value) {
            values[2] = value;
            return this;
        }

        public IndicatorBuilder d(int value) {
            values[3] = value;
            return this;
        }

        public IndicatorBuilder a(int left, int top, int right, int bottom) {
            margins = new int[]{left, top, right, bottom};
            return this;
        }

        /** Builds (shows) the indicator. */
        public void a() {
            built = true;
        }
    }

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IndicatorBuilder indicator;
    private ScrollMode scrollMode = ScrollMode.HORIZONTAL;
    private boolean infiniteLoop;
    private int autoScrollInterval;
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (autoScrollInterval <= 0 || adapter == null || adapter.getCount() < 2) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            if (next >= adapter.getCount()) {
                next = infiniteLoop ? 0 : adapter.getCount() - 1;
            }
            viewPager.setCurrentItem(next, true);
            handler.postDelayed(this, autoScrollInterval);
        }
    };

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setScrollMode(ScrollMode scrollMode) {
        this.scrollMode = scrollMode;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public PagerAdapter getAdapter() {
        return viewPager.getAdapter();
    }

    @SuppressWarnings("deprecation")
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.setOnPageChangeListener(listener);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
    }

    /** Starts the page indicator builder. */
    public IndicatorBuilder a() {
        indicator = new IndicatorBuilder();
        return indicator;
    }

    /** Removes the page indicator. */
    public void b() {
        indicator = null;
    }

    /** Stops auto scroll. */
    public void c() {
        autoScrollInterval = 0;
        handler.removeCallbacks(autoScrollTask);
    }

    public void setAutoScroll(int intervalMillis) {
        handler.removeCallbacks(autoScrollTask);
        autoScrollInterval = intervalMillis;
        if (intervalMillis > 0) {
            handler.postDelayed(autoScrollTask, intervalMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }
}
