package com.meituan.qcs.r.user;

/** Another name of {@link UserCenter2} for reading the current account. */
public final class UserInfoHolder {

    private static final UserInfoHolder INSTANCE = new UserInfoHolder();

    private UserInfoHolder() {
    }

    public static UserInfoHolder getInstance() {
        return INSTANCE;
    }

    public UserInfo getUser() {
        return UserCenter2.getInstance().getUserInfo();
    }
}
