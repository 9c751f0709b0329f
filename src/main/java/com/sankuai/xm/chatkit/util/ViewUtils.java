package com.sankuai.xm.chatkit.util;

import android.view.ViewGroup;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** Removes every child of the group. */
    public static void clearChildren(ViewGroup group) {
        if (group != null) {
            group.removeAllViews();
        }
    }
}
