package com.meituan.qcs.r.android.ui.settings;

import android.app.Activity;

import com.meituan.qcs.r.android.network.ActivityApiSubscriber;
import com.meituan.qcs.r.android.ui.login.RLoginActivity;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.widgets.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Request result handler bound to the settings screen. Success goes to login and closes settings;
 * failure keeps the screen open.
 */
public final class SettingsActivity$5 extends ActivityApiSubscriber<Object> {
    public static ChangeQuickRedirect quickRedirect;
    public final SettingsActivity activity;

    public SettingsActivity$5(SettingsActivity settingsActivity, Activity activity) {
        // The activity is passed to the base subscriber as well as kept in the field used by the
        // callbacks.
        super(activity);
        this.activity = settingsActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, "e44ab9fa54f03233bb09f3bf94670a3d", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, "e44ab9fa54f03233bb09f3bf94670a3d", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Login is launched before finish, so it starts from a still-live activity.
        RLoginActivity.launch(this.activity);
        this.activity.finish();
    }

    @Override
    public final void onError(ApiException apiException) {
        if (PatchProxy.isSupport(new Object[]{apiException}, this, quickRedirect, false, "0a3e0d3f60bd105aceab0b93c7a3bbd8", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiException}, this, quickRedirect, false, "0a3e0d3f60bd105aceab0b93c7a3bbd8", new Class[]{ApiException.class}, Void.TYPE);
        } else {
            // On error the user stays on settings and only sees a toast with the formatted
            // message.
            ToastUtils.show(this.activity, apiException.formatErrorMessage());
        }
    }
}
