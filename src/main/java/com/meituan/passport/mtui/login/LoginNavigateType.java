package com.meituan.passport.mtui.login;

/**
 * The login pages one page can move to, by their destination ids in the login navigation.
 */
public enum LoginNavigateType {
    DynamicAccount(1),
    AccountPassword(2),
    ChinaMobile(3);

    private final int navigationId;

    LoginNavigateType(int navigationId) {
        this.navigationId = navigationId;
    }

    public int navigationId() {
        return navigationId;
    }
}
