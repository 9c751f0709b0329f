package com.meituan.qcs.r.user;

/**
 * Entry to the signed-in driver: {@link #getUserService()} for the account and sign-in events.
 */
public final class UserCenter {

    private static final UserCenter INSTANCE = new UserCenter();

    private final UserService userService = new UserService();

    private UserCenter() {
    }

    public static UserCenter getInstance() {
        return INSTANCE;
    }

    /** The signed-in account (see {@link UserCenter2}). */
    public UserInfo getUser() {
        return UserCenter2.getInstance().getUserInfo();
    }

    public UserService getUserService() {
        return userService;
    }
}
