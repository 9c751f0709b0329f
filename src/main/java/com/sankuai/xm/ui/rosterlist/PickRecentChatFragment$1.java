package com.sankuai.xm.ui.rosterlist;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.ImCallback;
import com.sankuai.xm.ui.adapter.ChatListAdapter;
import com.sankuai.xm.ui.entity.UIChatlistInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Receives the session list requested in initViews, stores it in the fragment, sorts it, and
 * refreshes the list.
 */
public final class PickRecentChatFragment$1 implements ImCallback {
    public static ChangeQuickRedirect patchRedirect;
    public final PickRecentChatFragment fragment;

    public PickRecentChatFragment$1(PickRecentChatFragment pickRecentChatFragment) {
        super();
        this.fragment = pickRecentChatFragment;
    }

    @Override
    public final void onResult(Object obj) {
        // The result is assumed to be a List of UIChatlistInfo; any other type fails this cast.
        List<UIChatlistInfo> list = (List) obj;
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "54c34cc111b2f62b66b54c1540c9448c", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "54c34cc111b2f62b66b54c1540c9448c", new Class[]{List.class}, Void.TYPE);
        } else if (list != null && !list.isEmpty()) {
            // The stored list is the same object that is sorted and given to the adapter below, so
            // the fragment and adapter share one list.
            PickRecentChatFragment.setChatList(this.fragment, list);
            ChatListAdapter adapter = PickRecentChatFragment.getAdapter(this.fragment);
            List<UIChatlistInfo> sorted = PickRecentChatFragment.getChatList(this.fragment);
            // sort newest first
            if (PatchProxy.isSupport(new Object[]{sorted}, this.fragment, PickRecentChatFragment.patchRedirect, false, "6ccf4fab4f5bb1de7935515d66d0eb4d", 4611686018427387904L, new Class[]{List.class}, List.class)) {
                sorted = (List) PatchProxy.accessDispatch(new Object[]{sorted}, this.fragment, PickRecentChatFragment.patchRedirect, false, "6ccf4fab4f5bb1de7935515d66d0eb4d", new Class[]{List.class}, List.class);
            } else {
                if (sorted == null) {
                    sorted = new ArrayList<>();
                }
                Collections.sort(sorted, new PickRecentChatFragment$3(this.fragment));
            }
            adapter.setData(sorted);
            // refresh the list on the UI thread
            if (PatchProxy.isSupport(new Object[0], this.fragment, PickRecentChatFragment.patchRedirect, false, "1e623b89eae55908ebcec4cf4216f823", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this.fragment, PickRecentChatFragment.patchRedirect, false, "1e623b89eae55908ebcec4cf4216f823", new Class[0], Void.TYPE);
            } else if (this.fragment.getActivity() != null) {
                this.fragment.getActivity().runOnUiThread(new PickRecentChatFragment$2(this.fragment));
            }
        }
    }

    /**
     * Same body, and the same method key, as onResult.
     */
    private void handleChatList(List<UIChatlistInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "54c34cc111b2f62b66b54c1540c9448c", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "54c34cc111b2f62b66b54c1540c9448c", new Class[]{List.class}, Void.TYPE);
        } else if (list != null && !list.isEmpty()) {
            PickRecentChatFragment.setChatList(this.fragment, list);
            ChatListAdapter adapter = PickRecentChatFragment.getAdapter(this.fragment);
            List<UIChatlistInfo> sorted = PickRecentChatFragment.getChatList(this.fragment);
            if (PatchProxy.isSupport(new Object[]{sorted}, this.fragment, PickRecentChatFragment.patchRedirect, false, "6ccf4fab4f5bb1de7935515d66d0eb4d", 4611686018427387904L, new Class[]{List.class}, List.class)) {
                sorted = (List) PatchProxy.accessDispatch(new Object[]{sorted}, this.fragment, PickRecentChatFragment.patchRedirect, false, "6ccf4fab4f5bb1de7935515d66d0eb4d", new Class[]{List.class}, List.class);
            } else {
                if (sorted == null) {
                    sorted = new ArrayList<>();
                }
                Collections.sort(sorted, new PickRecentChatFragment$3(this.fragment));
            }
            adapter.setData(sorted);
            if (PatchProxy.isSupport(new Object[0], this.fragment, PickRecentChatFragment.patchRedirect, false, "1e623b89eae55908ebcec4cf4216f823", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this.fragment, PickRecentChatFragment.patchRedirect, false, "1e623b89eae55908ebcec4cf4216f823", new Class[0], Void.TYPE);
            } else if (this.fragment.getActivity() != null) {
                this.fragment.getActivity().runOnUiThread(new PickRecentChatFragment$2(this.fragment));
            }
        }
    }
}
