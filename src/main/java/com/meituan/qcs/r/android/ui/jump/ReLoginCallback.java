/*
 * Handles the result of a re-login request for RedirectActivity. On success it navigates with that
 * activity's login router when one is available and otherwise falls back to LoginRouter.relogin().
 * On error it logs the code and message and also calls LoginRouter.relogin(), so outside a
 * PatchProxy redirect both outcomes end in a login navigation.
 */
package com.meituan.qcs.r.android.ui.jump;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.android.moduleconfig.login.LoginRouter;
import com.meituan.qcs.r.android.network.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ReLoginCallback extends ApiCallback<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The RedirectActivity whose login router is looked up and which navigate() receives; it is
     * kept apart from the Activity handed to ApiCallback.
     */
    private final RedirectActivity owner;

    public ReLoginCallback(RedirectActivity redirectActivity, Activity activity) {
        super(activity);
        this.owner = redirectActivity;
    }

    @Override // com.meituan.qcs.r.android.network.ApiCallback
    public final void onSuccess(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "7a6eaeea69f010f0322a8382b2fb82ff", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "7a6eaeea69f010f0322a8382b2fb82ff", new Class[]{Object.class}, Void.TYPE);
        } else if (RedirectActivity.getLoginRouter(this.owner) != null) {
            RedirectActivity.getLoginRouter(this.owner).navigate(this.owner);
        } else {
            // A missing router is logged before the fallback so the log shows why relogin was
            // used.
            Logger.log("RedirectActivity", "reLogin loginRouter is null");
            LoginRouter.relogin();
        }
    }

    @Override // com.meituan.qcs.r.android.network.ApiCallback
    public final void onError(@NonNull ApiException apiException) {
        if (PatchProxy.isSupport(new Object[]{apiException}, this, changeQuickRedirect, false, "0b1d21c766f42e38e9bfcf547818af45", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiException}, this, changeQuickRedirect, false, "0b1d21c766f42e38e9bfcf547818af45", new Class[]{ApiException.class}, Void.TYPE);
            return;
        }
        // The exception's code and msg are logged before relogin so the failure reason is kept.
        Logger.log("RedirectActivity", "reLogin error:" + apiException.code + ",msg:" + apiException.msg);
        LoginRouter.relogin();
    }
}
