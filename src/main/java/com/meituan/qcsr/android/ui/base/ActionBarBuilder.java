package com.meituan.qcsr.android.ui.base;

import android.view.View;

/**
 * Options of an activity's toolbar, filled in BaseActivity.setupActionBar and applied when the
 * content view with a toolbar is set. A resource of -1 is not set.
 */
public class ActionBarBuilder {

    int logoRes = -1;
    int titleRes = -1;
    int subtitleRes = -1;
    int centerTitleRes = -1;
    boolean showNavigation;
    View.OnClickListener navigationClickListener;

    public ActionBarBuilder setLogo(int logoRes) {
        this.logoRes = logoRes;
        return this;
    }

    public ActionBarBuilder setTitle(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public ActionBarBuilder setSubtitle(int subtitleRes) {
        this.subtitleRes = subtitleRes;
        return this;
    }

    /** Shows the back arrow; a click goes back unless a listener is set. */
    public ActionBarBuilder setBackEnabled(boolean enabled) {
        this.showNavigation = enabled;
        return this;
    }

    public ActionBarBuilder setBackVisible(boolean visible) {
        return setBackEnabled(visible);
    }

    public ActionBarBuilder setHomeAsUpEnabled(boolean enabled) {
        return setBackEnabled(enabled);
    }
}
