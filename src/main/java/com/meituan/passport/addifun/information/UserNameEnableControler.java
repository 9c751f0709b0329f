package com.meituan.passport.addifun.information;

import android.text.Editable;

import com.meituan.passport.view.PassportEditText;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The new name may be submitted once it is long enough (four units, a wide character counting
 * two).
 */
final class UserNameEnableControler implements PassportEditText.EnableControler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ModifyUserNameActivity activity;

    UserNameEnableControler(ModifyUserNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isEnable(Editable text) {
        return ModifyUserNameActivity.checkNameLongEnough(activity, text);
    }
}
