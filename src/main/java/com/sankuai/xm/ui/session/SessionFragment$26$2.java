package com.sankuai.xm.ui.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Closes the refresh header when there is no more history.
 */
public final class SessionFragment$26$2 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final HistoryRefreshListener listener;

    public SessionFragment$26$2(HistoryRefreshListener param1) {
        this.listener = param1;
    }

    @Override
    public final void run() {
        Object[] arrayOfObject = new Object[0];
        ChangeQuickRedirect localChangeQuickRedirect = patchRedirect;
        boolean bool = PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "0fbb5b9bbafb5dea98e3f05b57c20b9d", 4611686018427387904L);
        if (bool) {
            PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "0fbb5b9bbafb5dea98e3f05b57c20b9d");
            return;
        }
        // Nothing else in this handler path closes the header.
        this.listener.fragment.pullListView.onRefreshComplete();
    }
}
