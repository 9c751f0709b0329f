package com.meituan.passport.config;

/**
 * How the app wants its login screen: which login tab comes first and whether accounts of the
 * app's sibling apps are offered (single sign-on).
 */
public class LoginConfig {
    /** Password login first. */
    public static final int TAB_ORDER_ACCOUNT_FIRST = 0;
    /** SMS (dynamic) login first. */
    public static final int TAB_ORDER_DYNAMIC_FIRST = 1;

    private int tabOrder = TAB_ORDER_DYNAMIC_FIRST;
    private boolean ssoEnabled;

    public int getTabOrder() {
        return tabOrder;
    }

    public boolean isSsoEnabled() {
        return ssoEnabled;
    }
}
