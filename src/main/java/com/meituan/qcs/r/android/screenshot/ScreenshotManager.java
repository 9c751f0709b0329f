package com.meituan.qcs.r.android.screenshot;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Remembers which page is in front, so a screenshot the driver reports can name the page it was
 * taken on.
 */
public final class ScreenshotManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final ScreenshotManager INSTANCE = new ScreenshotManager();

    private volatile String currentPage;
    private volatile String currentPageInfo;
    private volatile boolean currentIsActivity;

    private ScreenshotManager() {
    }

    public static ScreenshotManager getInstance() {
        return INSTANCE;
    }

    /**
     * Records the page now in front.
     *
     * @param page       name of the page
     * @param info       what the page shows; may be null
     * @param isActivity true when the page is a screen of its own, false for a part of one
     */
    public void openPage(String page, String info, boolean isActivity) {
        currentPage = page;
        currentPageInfo = info;
        currentIsActivity = isActivity;
    }

    public String getCurrentPage() {
        return currentPage;
    }
}
