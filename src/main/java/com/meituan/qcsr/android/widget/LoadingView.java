package com.meituan.qcsr.android.widget;

import android.content.Context;

import com.meituan.qcsr.android.R;

/**
 * A LoadingLayout whose loading state hides the content.
 */
public class LoadingView extends LoadingLayout {

    public LoadingView(Context context, int contentLayout) {
        super(context, contentLayout, false);
        // The wallet pager tells this page's view apart by this tag.
        setTag(R.id.loading_view_compat_tag_key, this);
    }
}
