package com.meituan.qcsr.android.widget;

import android.content.Context;

/**
 * A LoadingLayout whose loading state hides the content.
 */
public class LoadingView extends LoadingLayout {

    public LoadingView(Context context, int contentLayout) {
        super(context, contentLayout, false);
    }
}
