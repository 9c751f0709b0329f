package com.meituan.qcs.r.module.onroad.tools;

/**
 * Groups an 11-digit mobile number for reading aloud and display: "13800138000" becomes
 * "138 0013 8000". Other input is returned as it is ("" for null).
 */
public final class PhoneNumberFormatter {

    private PhoneNumberFormatter() {
    }

    public static String format(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.trim();
        if (digits.length() != 11 || !digits.matches("\\d{11}")) {
            return digits;
        }
        return digits.substring(0, 3) + " " + digits.substring(3, 7) + " " + digits.substring(7);
    }
}
