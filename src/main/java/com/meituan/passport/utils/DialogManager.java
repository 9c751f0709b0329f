package com.meituan.passport.utils;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.meituan.passport.mtui.R;

/**
 * Follows a third-party login started from a login page (its fragment type) and tells the user
 * when the login that page started failed.
 */
public final class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();

    private String pendingPage;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void onOAuthStart(Activity activity, String fragmentType, int uniqueCode) {
        pendingPage = fragmentType == null ? "" : fragmentType;
    }

    /** A dialog says the login failed, if that page started one and is still open. */
    public void onOAuthFailed(Activity activity, String fragmentType) {
        boolean pending = pendingPage != null && TextUtils.equals(pendingPage, fragmentType == null ? "" : fragmentType);
        pendingPage = null;
        if (!pending || activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.passport_oauth_login_failed)
                .setPositiveButton(R.string.passport_i_know, null)
                .show();
    }

    public void onOAuthSuccess(Activity activity, String fragmentType) {
        pendingPage = null;
    }
}
