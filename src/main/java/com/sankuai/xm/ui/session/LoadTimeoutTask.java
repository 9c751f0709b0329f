/*
 * Checks, when run, whether a message load the fragment started is still pending. If a load task
 * exists and loading is still flagged while the local database for the current uid is not ready,
 * it shows a timeout toast and clears the loading flag. If the database is ready but loading is
 * still flagged, it asks the fragment to reload.
 */
package com.sankuai.xm.ui.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.ui.R;

public final class LoadTimeoutTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final SessionFragment fragment;

    public LoadTimeoutTask(SessionFragment paramSessionFragment) {
        this.fragment = paramSessionFragment;
    }

    @Override
    public final void run() {
        Object[] arrayOfObject = new Object[0];
        ChangeQuickRedirect localChangeQuickRedirect = patchRedirect;
        boolean bool = PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "24b481850e3a444b76b3c182e72b2cc9", 4611686018427387904L);
        if (bool) {
            PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "24b481850e3a444b76b3c182e72b2cc9");
            return;
        }
        // All three conditions must hold for the timeout path; clearing the flag afterwards keeps
        // the second branch from also firing.
        if ((SessionFragment.getLoadTask(this.fragment) != null) && (SessionFragment.isLoading(this.fragment)) && (!DBProxy.getInstance().isReady(com.sankuai.xm.im.IMClient.getInstance().getUid()))) {
            ToastUtils.show(this.fragment.getContext(), R.string.xm_sdk_session_msg_load_time_out);
            SessionFragment.setLoading(this.fragment, false);
            return;
        }
        // This is reached only when the database is ready or nothing is pending, and the same task
        // and loading checks stop a finished load from being repeated.
        if ((SessionFragment.getLoadTask(this.fragment) != null) && (SessionFragment.isLoading(this.fragment))) {
            SessionFragment.reloadMessages(this.fragment);
        }
    }
}
