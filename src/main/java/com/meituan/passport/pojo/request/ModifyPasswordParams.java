package com.meituan.passport.pojo.request;

import android.text.TextUtils;

import com.meituan.passport.param.ParamValue;

import java.util.Map;

/**
 * Changing the password: the current one (empty when the account has none yet), the new one and
 * its confirmation.
 */
public class ModifyPasswordParams extends BaseParams {
    public ParamValue<String> oldPassword;
    public ParamValue<String> newPassword;
    public ParamValue<String> confirmPassword;

    /**
     * The new password and its confirmation are the same text.
     */
    public boolean isPasswordConsistent() {
        return newPassword != null && confirmPassword != null
                && TextUtils.equals(newPassword.getValue(), confirmPassword.getValue());
    }

    @Override
    public void putParams(Map<String, Object> map) {
        addParam(map, "oldpassword", oldPassword == null ? "" : oldPassword.getValue());
        addParam(map, "newpassword", newPassword.getValue());
    }

    @Override
    public boolean isValid() {
        return newPassword != null && !TextUtils.isEmpty(newPassword.getValue()) && isPasswordConsistent();
    }
}
