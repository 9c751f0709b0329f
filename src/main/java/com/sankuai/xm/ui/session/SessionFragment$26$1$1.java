package com.sankuai.xm.ui.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Runs after a history page is merged. It ends the refresh, positions the list at the new
 * messages, and advances the counters.
 */
public final class SessionFragment$26$1$1 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final SessionFragment$26$1 callback;
    public final List val$newMessages;

    public SessionFragment$26$1$1(SessionFragment$26$1 param1, List param2) {
        this.callback = param1;
        this.val$newMessages = param2;
    }

    @Override
    public final void run() {
        Object[] arrayOfObject = new Object[0];
        ChangeQuickRedirect localChangeQuickRedirect = patchRedirect;
        boolean bool = PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "31085349cb6f74558a309e3474a6ab83", 4611686018427387904L);
        if (bool) {
            PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "31085349cb6f74558a309e3474a6ab83");
            return;
        }
        this.callback.listener.fragment.pullListView.onRefreshComplete();
        SessionFragment.getAdapter(this.callback.listener.fragment).notifyDataSetChanged();
        int i;
        // For example, 20 new messages in a list of 50 selects 21. If the list holds only those
        // 20, it selects 20.
        if (SessionFragment.getMessages(this.callback.listener.fragment).size() > this.val$newMessages.size()) {
            i = this.val$newMessages.size() + 1;
        } else {
            i = this.val$newMessages.size();
        }
        this.callback.listener.fragment.pullListView.setSelection(i);
        // Mode 1 is TRANSCRIPT_MODE_NORMAL: the list follows new data only when already scrolled
        // to the bottom.
        this.callback.listener.fragment.pullListView.setTranscriptMode(1);
        // Both counters grow by the page size.
        this.callback.listener.fragment.loadedCount = this.callback.listener.fragment.loadedCount + this.val$newMessages.size();
        this.callback.listener.fragment.historyOffset = this.callback.listener.fragment.historyOffset + this.val$newMessages.size();
        SessionFragment.updateVisibleMessages(this.callback.listener.fragment);
    }
}
