package com.meituan.qcs.r.module.homepage;

/**
 * Events of the home page that other pages ask about, such as whether the update dialog has
 * already been shown in this run of the app.
 */
public final class HomePageEvents {

    private static final HomePageEvents INSTANCE = new HomePageEvents();

    private volatile boolean updateDialogShown;

    private HomePageEvents() {
    }

    public static HomePageEvents getInstance() {
        return INSTANCE;
    }

    public void markUpdateDialogShown() {
        updateDialogShown = true;
    }
}
