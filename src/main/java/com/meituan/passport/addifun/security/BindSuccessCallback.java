package com.meituan.passport.addifun.security;

import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.pojo.BindStatus;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Hands the answer of a bind request to the binding page.
 */
final class BindSuccessCallback implements ResponseCallback<BindStatus> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BindOauthActivity activity;

    BindSuccessCallback(BindOauthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BindStatus status) {
        activity.onBindSuccess(status);
    }
}
