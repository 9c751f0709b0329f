package com.meituan.passport.utils;

import android.view.View;

import com.sankuai.meituan.android.ui.widget.ToastBar;

/**
 * Short notices of the login pages, shown over the page that holds the view; null without a view.
 */
public final class ToastFactory {
    private ToastFactory() {
    }

    public static ToastBar make(View view, String text) {
        if (view == null) {
            return null;
        }
        return ToastBar.make(view, text, 0);
    }
}
