/*
 * Loads older messages into the session list when the user pulls down. onRefresh either asks the
 * fragment for the next page of local history or, if no more history exists, closes the pull
 * header after 500 ms. HistoryQueryCallback receives the local page: an empty page falls back to a
 * server pull of 30, and a short page is merged and then topped up from the server. For any
 * non-empty page, ShowLoadedPageTask runs 100 ms later to close the header, refresh the adapter,
 * restore the position and advance the fragment's loadedCount and historyOffset. Each of the three
 * types reaches the fragment through the listener it holds.
 */
package com.sankuai.xm.ui.session;

import android.widget.AbsListView;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.MessageCallback;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.common.view.pulltorefresh.PullRefreshListView;
import com.sankuai.xm.imui.common.view.pulltorefresh.PullToRefreshBase;

import java.util.List;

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
        // A patch supplied through PatchProxy, if present, replaces this handler and the code
        // below does not run.
        if (bool) {
            PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "ab059efe51d143d70b720c3acf393471");
            return;
        }
        // When more history remains, the local query starts from the fragment's query start id and
        // reports to HistoryQueryCallback, and the header stays open until that callback's posted
        // task closes it.
        if (SessionFragment.hasMoreHistory(this.fragment)) {
            SessionFragment.queryLocalMessages(this.fragment, SessionFragment.getQueryStartId(this.fragment), 0, new HistoryQueryCallback(this));
            return;
        }
        // With nothing more to load, the header still has to be closed: onRefreshComplete is
        // posted to the list view with a 500 ms delay, so the header stays visible briefly first.
        this.fragment.pullListView.postDelayed(new CloseHeaderTask(this), 500L);
    }

    /**
     * Handles the result of one local history query and reaches the fragment through the listener
     * that created it.
     */
    public static final class HistoryQueryCallback extends MessageCallback {
        public static ChangeQuickRedirect patchRedirect;
        public final HistoryRefreshListener listener;

        public HistoryQueryCallback(HistoryRefreshListener param1) {
            this.listener = param1;
        }

        @Override
        public final void onSuccess(Object paramObject) {
            // The result is cast to a raw List without checking element types, and its elements
            // are later passed to mergeMessages.
            List localList = (List) paramObject;
            Object[] arrayOfObject = {localList};
            ChangeQuickRedirect localChangeQuickRedirect = patchRedirect;
            boolean bool = PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "7ae041b4fed515e6172ce282f67c884c", 4611686018427387904L);
            if (bool) {
                PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "7ae041b4fed515e6172ce282f67c884c");
                return;
            }
            // A null result and an empty one both take the server path.
            if ((localList == null) || (localList.size() <= 0)) {
                PullRefreshListView localRefreshAndLoadMoreListView = this.listener.fragment.pullListView;
                Object[] arrayOfObject2 = new Object[0];
                // This block is the list view's own header-visibility check, written out with its
                // patch hook: a patch may supply the answer, otherwise getHeaderLayout().isShown()
                // does.
                ChangeQuickRedirect localChangeQuickRedirect2 = PullRefreshListView.patchRedirect;
                boolean bool1 = PatchProxy.isSupport(arrayOfObject2, localRefreshAndLoadMoreListView, localChangeQuickRedirect2, false, "60ee57b7d1abcaf4096acb24effe8e27", 4611686018427387904L);
                boolean bool2;
                if (bool1) {
                    bool2 = ((Boolean) PatchProxy.accessDispatch(arrayOfObject2, localRefreshAndLoadMoreListView, localChangeQuickRedirect2, false, "60ee57b7d1abcaf4096acb24effe8e27")).booleanValue();
                } else {
                    bool2 = localRefreshAndLoadMoreListView.getHeaderLayout().isShown();
                }
                // nothing found locally: fetch a full page from the server while the header is visible
                if (bool2) {
                    // If the header is not shown, an empty result ends here: this class makes no
                    // server pull and no onRefreshComplete call.
                    SessionFragment.pullHistoryFromServer(this.listener.fragment, SessionFragment.getQueryStartId(this.listener.fragment), 30);
                }
            } else {
                // Messages are merged before the delayed task reads getMessages().size(), so that
                // size already includes this page.
                this.listener.fragment.mergeMessages(localList);
                this.listener.fragment.pullListView.postDelayed(new ShowLoadedPageTask(this, localList), 100L);
                // A page smaller than 30 means local history ran short, so the gap is requested
                // from the server starting at the oldest message id: 12 local messages lead to a
                // server pull of 18.
                if (localList.size() < 30) {
                    SessionFragment.pullHistoryFromServer(this.listener.fragment, SessionFragment.getOldestMsgId(this.listener.fragment), 30 - localList.size());
                }
            }
        }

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
                this.listener.fragment.pullListView.postDelayed(new ShowLoadedPageTask(this, paramList), 100L);
                if (paramList.size() < 30)
                    SessionFragment.pullHistoryFromServer(this.listener.fragment, SessionFragment.getOldestMsgId(this.listener.fragment), 30 - paramList.size());
            }
        }

        /**
         * Runs on the list view after a non-empty page has been merged, and keeps that page to
         * know how far to move the selection and how much to add to the counters.
         */
        public static final class ShowLoadedPageTask implements Runnable {
            public static ChangeQuickRedirect patchRedirect;
            public final HistoryQueryCallback callback;
            public final List newMessages;

            public ShowLoadedPageTask(HistoryQueryCallback param1, List param2) {
                this.callback = param1;
                this.newMessages = param2;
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
                // The header is closed before the adapter is told about the new rows.
                this.callback.listener.fragment.pullListView.onRefreshComplete();
                SessionFragment.getAdapter(this.callback.listener.fragment).notifyDataSetChanged();
                int i;
                // The selection lands just past the new page. With 50 messages in all and 20 new,
                // i is 21; when the new page is the whole list, say 20 of 20, i is 20.
                if (SessionFragment.getMessages(this.callback.listener.fragment).size() > this.newMessages.size()) {
                    i = this.newMessages.size() + 1;
                } else {
                    i = this.newMessages.size();
                }
                this.callback.listener.fragment.pullListView.setSelection(i);
                // TRANSCRIPT_MODE_NORMAL scrolls to new bottom items only when the last item is
                // already visible, so later additions do not pull the list away from the restored
                // position.
                this.callback.listener.fragment.pullListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
                // Both counters grow by the page size: a page of 20 takes each from 40 to 60.
                this.callback.listener.fragment.loadedCount = this.callback.listener.fragment.loadedCount + this.newMessages.size();
                this.callback.listener.fragment.historyOffset = this.callback.listener.fragment.historyOffset + this.newMessages.size();
                // Visible messages are refreshed after the selection moves, so the refresh sees
                // the rows now on screen.
                SessionFragment.updateVisibleMessages(this.callback.listener.fragment);
            }
        }
    }

    /**
     * Closes the pull header when there is no more history to load.
     */
    public static final class CloseHeaderTask implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        public final HistoryRefreshListener listener;

        public CloseHeaderTask(HistoryRefreshListener param1) {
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
            this.listener.fragment.pullListView.onRefreshComplete();
        }
    }
}
