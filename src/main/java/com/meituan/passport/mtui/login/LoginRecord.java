package com.meituan.passport.mtui.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The last successful login on this device: the mobile number and the way it logged in, kept in
 * the "passport" preferences so the login pages can offer the same way again.
 */
public final class LoginRecord {
    private static final String KEY_PHONE = "login_record_phone";
    private static final String KEY_TYPE = "login_record_type";
    private static LoginRecord instance;

    private final SharedPreferences preferences;

    private LoginRecord(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("passport", Context.MODE_PRIVATE);
    }

    public static synchronized LoginRecord getInstance(Context context) {
        if (instance == null) {
            instance = new LoginRecord(context);
        }
        return instance;
    }

    /** Records a login of this number (may be empty) and kind. */
    public void save(String phone, LoginType type) {
        preferences.edit().putString(KEY_PHONE, phone == null ? "" : phone)
                .putString(KEY_TYPE, type.value).apply();
    }

    public String getPhone() {
        return preferences.getString(KEY_PHONE, "");
    }

    public String getType() {
        return preferences.getString(KEY_TYPE, "");
    }

    /**
     * The kind of the last login; with withPhone, only a login that left a number counts (any other
     * reads as UNKNOWN).
     */
    public LoginType getLoginType(boolean withPhone) {
        if (withPhone && TextUtils.isEmpty(getPhone())) {
            return LoginType.UNKNOWN;
        }
        return LoginType.from(getType());
    }

    /** The ways of logging in, by the names the pages pass around. */
    public enum LoginType {
        ACCOUNT("account"),
        DYNAMIC("dynamic"),
        CHINA_MOBILE("china_mobile"),
        OAUTH("oauth"),
        UNKNOWN("");

        public final String value;

        LoginType(String value) {
            this.value = value;
        }

        public static LoginType from(String value) {
            for (LoginType type : values()) {
                if (type != UNKNOWN && type.value.equals(value)) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }
}
