package com.sankuai.xm.ui.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.MessageCallback;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.common.view.pulltorefresh.PullRefreshListView;

import java.util.List;

/**
 * Handles the local history query started by pull-to-refresh. It tops up from the server so each
 * pull aims for 30 messages.
 */
public final class SessionFragment$26$1 extends MessageCallback {
    public static ChangeQuickRedirect patchRedirect;
    public final HistoryRefreshListener listener;

    public SessionFragment$26$1(HistoryRefreshListener param1) {
        this.listener = param1;
    }

    @Override
    public final void onSuccess(Object paramObject) {
        List localList = (List) paramObject;
        Object[] arrayOfObject = {localList};
        ChangeQuickRedirect localChangeQuickRedirect = patchRedirect;
        boolean bool = PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "7ae041b4fed515e6172ce282f67c884c", 4611686018427387904L);
        if (bool) {
            PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "7ae041b4fed515e6172ce282f67c884c");
            return;
        }
        // A null list and an empty list are handled the same way.
        if ((localList == null) || (localList.size() <= 0)) {
            PullRefreshListView localRefreshAndLoadMoreListView = this.listener.fragment.pullListView;
            Object[] arrayOfObject2 = new Object[0];
            ChangeQuickRedirect localChangeQuickRedirect2 = PullRefreshListView.patchRedirect;
            boolean bool1 = PatchProxy.isSupport(arrayOfObject2, localRefreshAndLoadMoreListView, localChangeQuickRedirect2, false, "60ee57b7d1abcaf4096acb24effe8e27", 4611686018427387904L);
            boolean bool2;
            if (bool1) {
                bool2 = ((Boolean) PatchProxy.accessDispatch(arrayOfObject2, localRefreshAndLoadMoreListView, localChangeQuickRedirect2, false, "60ee57b7d1abcaf4096acb24effe8e27")).booleanValue();
            } else {
                // The server is asked only while the refresh header is visible.
                bool2 = localRefreshAndLoadMoreListView.getHeaderLayout().isShown();
            }
            // nothing found locally: fetch a full page from the server while the header is visible
            if (bool2) {
                // Nothing was merged, so the server request starts from the query start id rather
                // than the oldest message.
                SessionFragment.pullHistoryFromServer(this.listener.fragment, SessionFragment.getQueryStartId(this.listener.fragment), 30);
            }
        } else {
            // The merge happens before the post, so the runnable 100 ms later works on the merged
            // list.
            this.listener.fragment.mergeMessages(localList);
            this.listener.fragment.pullListView.postDelayed(new SessionFragment$26$1$1(this, localList), 100L);
            // A short local page means local history ran out. For example, 18 local messages
            // request 12 from the server.
            if (localList.size() < 30) {
                // getOldestMsgId is read after mergeMessages, so it includes this page.
                SessionFragment.pullHistoryFromServer(this.listener.fragment, SessionFragment.getOldestMsgId(this.listener.fragment), 30 - localList.size());
            }
        }
    }

    /**
     * Same steps as onSuccess, but with a typed list.
     */
    private void handleLoadedMessages(List<IMMessage> paramList) {
        Object[] arrayOfObject = {paramList};
        ChangeQuickRedirect localChangeQuickRedirect = patchRedirect;
        boolean bool = PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "7ae041b4fed515e6172ce282f67c884c", 4611686018427387904L);
        if (bool) {
            PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "7ae041b4fed515e6172ce282f67c884c");
            return;
        }
        if ((paramList == null) || (paramList.size() <= 0)) {
            PullRefreshListView localRefreshAndLoadMoreListView2 = this.listener.fragment.pullListView;
            Object[] arrayOfObject2 = new Object[0];
            ChangeQuickRedirect localChangeQuickRedirect2 = PullRefreshListView.patchRedirect;
            boolean bool1 = PatchProxy.isSupport(arrayOfObject2, localRefreshAndLoadMoreListView2, localChangeQuickRedirect2, false, "60ee57b7d1abcaf4096acb24effe8e27", 4611686018427387904L);
            boolean bool2;
            if (bool1) {
                bool2 = ((Boolean) PatchProxy.accessDispatch(arrayOfObject2, localRefreshAndLoadMoreListView2, localChangeQuickRedirect2, false, "60ee57b7d1abcaf4096acb24effe8e27")).booleanValue();
            } else {
                bool2 = localRefreshAndLoadMoreListView2.getHeaderLayout().isShown();
            }
            if (bool2) {
                SessionFragment.pullHistoryFromServer(this.listener.fragment, SessionFragment.getQueryStartId(this.listener.fragment), 30);
            }
        } else {
            this.listener.fragment.mergeMessages(paramList);
            this.listener.fragment.pullListView.postDelayed(new SessionFragment$26$1$1(this, paramList), 100L);
            if (paramList.size() < 30)
                SessionFragment.pullHistoryFromServer(this.listener.fragment, SessionFragment.getOldestMsgId(this.listener.fragment), 30 - paramList.size());
        }
    }
}
