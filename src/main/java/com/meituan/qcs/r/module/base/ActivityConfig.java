package com.meituan.qcs.r.module.base;

/**
 * Page-wide options a {@link BaseActivity} subclass may change in configureBaseActivity before the
 * content view is set.
 */
public class ActivityConfig {

    /** Whether the title bar (the support action bar) is shown; on by default. */
    boolean toolbarEnabled = true;

    public ActivityConfig setToolbarEnabled(boolean enabled) {
        this.toolbarEnabled = enabled;
        return this;
    }
}
