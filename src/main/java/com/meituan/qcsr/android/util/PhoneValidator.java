package com.meituan.qcsr.android.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks mainland mobile numbers: eleven digits starting with 1.
 */
public final class PhoneValidator {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private PhoneValidator() {
    }

    public static boolean isValidPhoneNumber(String phoneNumber) {
        return !TextUtils.isEmpty(phoneNumber) && MOBILE.matcher(phoneNumber).matches();
    }
}
