/*
 * Reacts to scrolling of the session list in two ways. Scroll-state changes pause the adapter's
 * loading while the user scrolls or flings and resume it when the list comes to rest. The
 * fragment's loaded flag records that loading is paused, so each pause and each resume happens
 * once. Each scroll callback collects the ids of on-screen rows from other senders whose count is
 * positive and sends them through IMClient.sendOpposite for the fragment's session.
 */
package com.sankuai.xm.ui.session;

import android.view.View;
import android.widget.AbsListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.msg.view.BaseChatMsgView;
import com.sankuai.xm.chatkit.util.ChatKitLogger;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;

import java.util.ArrayList;
import java.util.List;

public final class VisibleMessagesScrollListener implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect patchRedirect;
    public final SessionFragment fragment;
    /**
     * Rows whose sender equals this uid are never collected.
     */
    public final long uid;

    public VisibleMessagesScrollListener(SessionFragment paramSessionFragment, long paramLong) {
        this.fragment = paramSessionFragment;
        this.uid = paramLong;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        Object[] arrayOfObject = {view, new Integer(scrollState)};
        ChangeQuickRedirect localChangeQuickRedirect = patchRedirect;
        boolean bool = PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "f91f06fda71ca6bc4de5dc52b039783c", 4611686018427387904L);
        if (bool) {
            PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "f91f06fda71ca6bc4de5dc52b039783c");
            return;
        }
        // IDLE returns from inside the switch, TOUCH_SCROLL and FLING break to the shared pause
        // step below, and any other state returns without changes.
        switch (scrollState) {
            default:
                return;
            case SCROLL_STATE_IDLE:
                // A true loaded flag means an earlier scroll paused loading; when it is false,
                // there is nothing to resume.
                if (!this.fragment.loaded) {
                    return;
                }
                this.fragment.loaded = false;
                SessionFragment.getAdapter(this.fragment).resumeLoading();
                // Visible messages are refreshed after loading resumes, so the refresh reflects
                // where the list came to rest.
                SessionFragment.updateVisibleMessages(this.fragment);
                return;
            case SCROLL_STATE_TOUCH_SCROLL:
                // During a touch scroll the visible rows are refreshed before the pause, while a
                // fling pauses without refreshing.
                SessionFragment.updateVisibleMessages(this.fragment);
                break;
            case SCROLL_STATE_FLING:
                break;
        }
        // The flag guards pauseLoading, so repeated state changes during one scroll call it only
        // once.
        if (!this.fragment.loaded) {
            this.fragment.loaded = true;
            SessionFragment.getAdapter(this.fragment).pauseLoading();
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Object[] arrayOfObject = {view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)};
        ChangeQuickRedirect localChangeQuickRedirect = patchRedirect;
        boolean bool = PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "94c1c77664426ef29537ca9064175f59", 4611686018427387904L);
        if (bool) {
            PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "94c1c77664426ef29537ca9064175f59");
            return;
        }
        // A null or hidden list sends nothing.
        if ((view == null) || (!view.isShown())) {
            return;
        }
        // The list is rebuilt on every call, so a qualifying row that stays on screen is included
        // again on the next scroll callback.
        List localList = new ArrayList();
        int i = view.getChildCount();
        for (int j = 0; ; j++) {
            if (j >= i) {
                // When no row qualifies, sendOpposite is not called at all.
                if (localList.size() <= 0) {
                    return;
                }
                ChatKitLogger.info("SessionFragment onScroll: start to sendOpposite receiveMsgIds.size = " + localList.size());
                IMClient.getInstance().sendOpposite(SessionFragment.getSessionId(this.fragment), localList);
                return;
            }
            View localView = view.getChildAt(j);
            // Only BaseChatMsgView children are checked, and any other child view is skipped.
            if ((localView instanceof BaseChatMsgView)) {
                BaseChatMsgView localBaseChatMsgView = (BaseChatMsgView) localView;
                // Only rows with a positive count from a uid other than uid are counted.
                // item.rawMessage is the row's IMMessage.
                if ((localBaseChatMsgView.item != null) && (localBaseChatMsgView.item.count > 0) && (localBaseChatMsgView.item.fromUid != this.uid)) {
                    // With three visible rows, one from uid, one from another sender with count 2
                    // and one with count 0, only the second row's id is sent.
                    localList.add(Long.valueOf(((IMMessage) localBaseChatMsgView.item.rawMessage).getMsgId()));
                }
            }
        }
    }
}
