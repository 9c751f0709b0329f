package com.meituan.passport.mtui.args;

import android.os.Bundle;

/**
 * The arguments one login page hands the next: the mobile number and the login kind.
 */
public class LoginArgsBuilder {
    public static final String ARG_PHONE = "phone";
    public static final String ARG_TYPE = "type";

    private final Bundle bundle = new Bundle();

    public LoginArgsBuilder setPhone(String phone) {
        bundle.putString(ARG_PHONE, phone);
        return this;
    }

    public LoginArgsBuilder setType(String type) {
        bundle.putString(ARG_TYPE, type);
        return this;
    }

    public Bundle build() {
        return new Bundle(bundle);
    }
}
