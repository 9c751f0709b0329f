package com.sankuai.xm.ui.rosterlist;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Posted through runOnUiThread because adapter changes must be reported on the UI thread.
 */
public final class PickRecentChatFragment$2 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final PickRecentChatFragment fragment;

    public PickRecentChatFragment$2(PickRecentChatFragment pickRecentChatFragment) {
        this.fragment = pickRecentChatFragment;
    }

    @Override
    public final void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3d71820f96f4b2f14aab827577b212b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3d71820f96f4b2f14aab827577b212b7", new Class[0], Void.TYPE);
            return;
        }
        PickRecentChatFragment.getAdapter(this.fragment).notifyDataSetChanged();
    }
}
