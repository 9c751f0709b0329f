package com.sankuai.xm.ui.view;

import android.support.v4.view.ViewPager;

/**
 * Extends OnPageChangeListener, so an indicator can itself be registered wherever a ViewPager page
 * change listener is expected.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * Bind the indicator to a ViewPager.
     */
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    /**
     * Set the current page of both the ViewPager and indicator.
     */
    void setCurrentItem(int item);

    /**
     * Set a page change listener.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void refresh();
}
