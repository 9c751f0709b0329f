package com.meituan.passport.addifun.security;

import android.content.DialogInterface;

/**
 * The cancel button of the unbind dialog: only closes it.
 */
final class DialogCancelListener {
    private DialogCancelListener() {
    }

    static DialogInterface.OnClickListener create() {
        return BindOauthActivity::dismissDialog;
    }
}
