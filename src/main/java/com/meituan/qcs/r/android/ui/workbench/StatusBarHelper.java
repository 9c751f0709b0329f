package com.meituan.qcs.r.android.ui.workbench;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes status bar placeholders to the height of the system status bar.
 */
public class StatusBarHelper {

    private static final StatusBarHelper INSTANCE = new StatusBarHelper();

    private StatusBarHelper() {
    }

    public static StatusBarHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The height comes from the framework dimension status_bar_height; 0 when it is not defined.
     */
    public int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Gives the view layout params whose height is the status bar height, keeping its width.
     */
    public void applyTo(StatusBarPlaceholderView view) {
        int height = getStatusBarHeight(view.getResources());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
