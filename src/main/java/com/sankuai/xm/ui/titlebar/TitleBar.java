package com.sankuai.xm.ui.titlebar;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The session screen's title line: the chat title, and the menu item text that tells while the
 * chat's details are loading.
 */
public class TitleBar {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final TextView titleView;
    public final TextView menuItemView;

    public TitleBar(TextView titleView, TextView menuItemView) {
        this.titleView = titleView;
        this.menuItemView = menuItemView;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
