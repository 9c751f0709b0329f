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

    public UserService getUserService() {
        return userService;
    }
}
