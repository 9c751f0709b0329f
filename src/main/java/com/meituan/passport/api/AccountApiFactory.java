package com.meituan.passport.api;

import com.meituan.passport.network.PassportEnvironment;

/**
 * Makes the {@link AccountApi} of the current passport server.
 */
public final class AccountApiFactory {
    private static final AccountApiFactory INSTANCE = new AccountApiFactory();

    private AccountApiFactory() {
    }

    public static AccountApiFactory getInstance() {
        return INSTANCE;
    }

    public AccountApi create() {
        return PassportEnvironment.getInstance().getApiFactory().create(AccountApi.class);
    }
}
