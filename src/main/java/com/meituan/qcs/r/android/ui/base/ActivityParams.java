package com.meituan.qcs.r.android.ui.base;

import android.view.View;

/**
 * Toolbar options a screen fills in BaseActivity.configureToolbar. A resource of -1 means "not
 * set", and the toolbar keeps its own value for it.
 */
public class ActivityParams {
    public int logoRes = -1;
    public int titleRes = -1;
    public int subtitleRes = -1;
    public int centerTitleRes = -1;
    public boolean showNavigation = true;
    /** False hides the shared toolbar (for a screen with its own title row). */
    public boolean showToolbar = true;
    public View.OnClickListener navigationListener;
}
