package com.meituan.qcsr.android.ui.workbench;

import android.view.View;

/**
 * Hands a custom title view to the web container on screen (the last one attached). A title view
 * set before a container attaches is shown when it does.
 */
public class TitleBarManager {

    /** A container that can show a title view. */
    public interface TitleHost {
        void showTitleView(View titleView);
    }

    private static final TitleBarManager INSTANCE = new TitleBarManager();

    private TitleHost host;
    private View titleView;

    private TitleBarManager() {
    }

    public static TitleBarManager getInstance() {
        return INSTANCE;
    }

    public void attach(TitleHost host) {
        this.host = host;
        if (titleView != null) {
            host.showTitleView(titleView);
        }
    }

    public void detach(TitleHost host) {
        if (this.host == host) {
            this.host = null;
            titleView = null;
        }
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
        if (host != null) {
            host.showTitleView(titleView);
        }
    }
}
