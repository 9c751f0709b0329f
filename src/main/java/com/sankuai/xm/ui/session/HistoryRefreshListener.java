package com.sankuai.xm.ui.session;

import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.common.view.pulltorefresh.PullToRefreshBase;

/**
 * Pull-to-refresh handler that loads older messages.
 */
public final class HistoryRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public static ChangeQuickRedirect patchRedirect;
    public final SessionFragment fragment;

    public HistoryRefreshListener(SessionFragment paramSessionFragment) {
        this.fragment = paramSessionFragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
        Object[] arrayOfObject = {paramPullToRefreshBase};
        ChangeQuickRedirect localChangeQuickRedirect = patchRedirect;
        boolean bool = PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "ab059efe51d143d70b720c3acf393471", 4611686018427387904L);
        if (bool) {
            PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "ab059efe51d143d70b720c3acf393471");
            return;
        }
        // With more history, the local query starts from the query start id, and its callback ends
        // the refresh.
        if (SessionFragment.hasMoreHistory(this.fragment)) {
            SessionFragment.queryLocalMessages(this.fragment, SessionFragment.getQueryStartId(this.fragment), 0, new SessionFragment$26$1(this));
            return;
        }
        // With no more history, no query runs, and the header is closed 500 ms later.
        this.fragment.pullListView.postDelayed(new SessionFragment$26$2(this), 500L);
    }
}
