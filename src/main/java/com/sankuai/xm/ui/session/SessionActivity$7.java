package com.sankuai.xm.ui.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Puts the chat title back on the title bar. Skipped while the activity has no title bar.
 */
public final class SessionActivity$7
implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    public final SessionActivity activity;

    public SessionActivity$7(SessionActivity sessionActivity) {
        this.activity = sessionActivity;
    }

    @Override
    public final void run() {
        Object[] objectArray = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objectArray, this, changeQuickRedirect, false, "d4528aedcc848ca11673da6dfaf16347", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objectArray, this, quickRedirect, false, "d4528aedcc848ca11673da6dfaf16347");
            return;
        }
        if (SessionActivity.getTitleBar(this.activity) != null) {
            SessionActivity.getTitleBar(this.activity).setTitle(SessionActivity.getChatTitle(this.activity));
        }
    }
}
