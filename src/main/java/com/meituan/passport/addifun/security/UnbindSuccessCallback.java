package com.meituan.passport.addifun.security;

import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.pojo.Result;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Hands the answer of an unbind request to the binding page.
 */
final class UnbindSuccessCallback implements ResponseCallback<Result> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BindOauthActivity activity;

    UnbindSuccessCallback(BindOauthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Result result) {
        activity.onUnbindSuccess(result);
    }
}
