package com.meituan.passport.addifun.security;

import android.view.View;

import com.meituan.passport.clickaction.ClickAction;
import com.meituan.passport.param.ParamValue;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The parameter of an unbind request: the type of the account the user chose to unbind, read
 * from the page when the request is sent. A tap on it asks nothing of its own.
 */
final class UnbindRequestAction extends ParamValue<String> implements ClickAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BindOauthActivity activity;

    UnbindRequestAction(BindOauthActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getValue() {
        return activity.getBindType();
    }

    @Override
    public void onClick(View v) {
    }
}
