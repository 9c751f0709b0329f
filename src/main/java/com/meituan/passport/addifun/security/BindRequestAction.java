package com.meituan.passport.addifun.security;

import android.view.View;

import com.meituan.passport.clickaction.ClickAction;
import com.meituan.passport.param.ParamValue;
import com.meituan.passport.pojo.OAuthResult;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The parameter of a bind request: the third-party authorisation the page got back, read when
 * the request is sent. A tap on it asks nothing of its own.
 */
final class BindRequestAction extends ParamValue<OAuthResult> implements ClickAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BindOauthActivity activity;

    BindRequestAction(BindOauthActivity activity) {
        this.activity = activity;
    }

    @Override
    public OAuthResult getValue() {
        return activity.getOAuthResult();
    }

    @Override
    public void onClick(View v) {
    }
}
