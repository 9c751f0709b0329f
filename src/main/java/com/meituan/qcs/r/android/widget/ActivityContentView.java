package com.meituan.qcs.r.android.widget;

import android.content.Context;

/**
 * A screen's content with loading and error states, as {@link LoadingView}; the name the older
 * screens use.
 */
public class ActivityContentView extends LoadingView {

    public ActivityContentView(Context context, int contentLayout, boolean showLoadingFirst) {
        super(context, contentLayout, showLoadingFirst);
    }
}
