package com.sankuai.xm.imui.common.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * A list that is pulled down for older rows: the header line above it shows while a pull
 * is being answered.
 */
public abstract class PullRefreshListView extends PullToRefreshBase<ListView> {
    public static ChangeQuickRedirect patchRedirect;

    public PullRefreshListView(Context context) {
        super(context);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The header above the list; it is shown while a refresh runs. */
    public View getHeaderLayout() {
        return getHeaderView();
    }
}
