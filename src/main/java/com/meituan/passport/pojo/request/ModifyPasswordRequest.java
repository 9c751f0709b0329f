package com.meituan.passport.pojo.request;

import android.text.TextUtils;

import com.meituan.passport.param.ParamValue;

import java.util.Map;

/**
 * Setting a password typed twice: oldPassword holds the first entry, newPassword the repeat, and
 * extraParam the current password (empty for an account that has none). Valid when both entries
 * are the same and not empty.
 */
public class ModifyPasswordRequest extends BaseParams {
    public ParamValue<String> extraParam;
    public ParamValue<String> oldPassword;
    public ParamValue<String> newPassword;

    @Override
    public void putParams(Map<String, Object> map) {
        addParam(map, "oldpassword", extraParam == null ? "" : extraParam.getValue());
        addParam(map, "newpassword", newPassword.getValue());
    }

    @Override
    public boolean isValid() {
        return oldPassword != null && newPassword != null && !TextUtils.isEmpty(newPassword.getValue())
                && TextUtils.equals(oldPassword.getValue(), newPassword.getValue());
    }
}
