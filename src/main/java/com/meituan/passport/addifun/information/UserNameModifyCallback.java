package com.meituan.passport.addifun.information;

import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Takes the server's answer to a name change into the page.
 */
final class UserNameModifyCallback implements ResponseCallback<User> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ModifyUserNameActivity activity;

    UserNameModifyCallback(ModifyUserNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(User user) {
        activity.applyUserName(user);
    }
}
