package com.meituan.passport.addifun.security;

import android.content.DialogInterface;

/**
 * The confirm button of the unbind dialog: sends the unbind request.
 */
final class UnbindConfirmListener {
    private UnbindConfirmListener() {
    }

    static DialogInterface.OnClickListener create(BindOauthActivity activity) {
        return activity::onUnbindConfirm;
    }
}
