package com.meituan.qcs.r.android.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks and shortens phone numbers for display.
 */
public class PhoneUtils {

    /** A mainland mobile number: 11 digits starting with 1. */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private PhoneUtils() {
    }

    public static boolean isValidPhoneNumber(String phoneNumber) {
        return phoneNumber != null && MOBILE.matcher(phoneNumber.replace(" ", "")).matches();
    }

    /**
     * The last four digits, or the whole number when it is shorter; "" for null.
     */
    public static String getTailNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        return phone.length() <= 4 ? phone : phone.substring(phone.length() - 4);
    }

    public static String tailNumber(String phone) {
        return getTailNumber(phone);
    }

    /**
     * Hides the middle digits: 13812345678 becomes 138****5678. Numbers of fewer than 8 digits are
     * returned unchanged.
     */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
