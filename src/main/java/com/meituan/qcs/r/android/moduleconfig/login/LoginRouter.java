package com.meituan.qcs.r.android.moduleconfig.login;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.android.authorization.AuthorizationManager;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;

/**
 * Sends the driver back to sign-in: the login ends and the sign-in screen opens on a fresh task.
 */
public final class LoginRouter {

    public static final String LOGIN_ACTIVITY = "com.meituan.qcs.r.android.ui.login.RLoginActivity";

    private LoginRouter() {
    }

    public static void relogin() {
        AuthorizationManager.getInstance().logout();
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, LOGIN_ACTIVITY)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
