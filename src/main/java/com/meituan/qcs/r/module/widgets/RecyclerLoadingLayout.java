package com.meituan.qcs.r.module.widgets;

import android.content.Context;
import android.content.res.TypedArray;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.meituan.qcs.r.module.widgets.R;

/**
 * Header/footer of the pull-to-refresh lists: the library's loading layout with the module's
 * "pull", "release" and "loading" texts.
 */
public class RecyclerLoadingLayout extends LoadingLayout {

    public RecyclerLoadingLayout(Context context, PullToRefreshBase.Mode mode,
                                 PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
    }

    @Override
    public void pullToRefresh() {
        super.pullToRefresh();
        setLabel(getContext().getString(mode == PullToRefreshBase.Mode.PULL_FROM_END
                ? R.string.module_widgets_pull_up : R.string.module_widgets_pull_down));
    }

    @Override
    public void releaseToRefresh() {
        super.releaseToRefresh();
        setLabel(getContext().getString(R.string.module_widgets_release));
    }

    @Override
    public void refreshing() {
        super.refreshing();
        setLabel(getContext().getString(R.string.module_widgets_loading));
    }
}
