package com.meituan.qcs.r.android.loading;

/**
 * Keeps the app-wide loading state of the driver pages: a page or a request that waits on the
 * server calls {@link #start()} and {@link #stop()} in pairs, and the pages that show a loading
 * mask ask {@link #isLoading()}. A confirmed work-off or order cancel, a dismissed dialog and a
 * page that exits drop every pending loading at once.
 */
public class LoadingManager {

    private static final LoadingManager INSTANCE = new LoadingManager();

    private int loadingCount;
    private int pageCount;

    LoadingManager() {
    }

    public static LoadingManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        loadingCount++;
    }

    /** Never goes below zero, so an extra stop is harmless. */
    public synchronized void stop() {
        if (loadingCount > 0) {
            loadingCount--;
        }
    }

    /** Drops every pending loading. */
    public synchronized void dismiss() {
        loadingCount = 0;
    }

    public synchronized boolean isLoading() {
        return loadingCount > 0;
    }

    public synchronized void onPageCreate() {
        pageCount++;
    }

    /** A page that closes by itself leaves no loading behind. */
    public synchronized void onPageExit() {
        dismiss();
    }

    public synchronized void onPageDestroy() {
        if (pageCount > 0) {
            pageCount--;
        }
    }

    public synchronized void onWorkOffConfirmed() {
        dismiss();
    }

    public synchronized void onOrderCancelConfirmed() {
        dismiss();
    }
}
