package com.meituan.passport.config;

import com.meituan.passport.environment.UuidProvider;

/**
 * The device token a sign-up request carries: the id this installation is known by to the
 * passport server.
 */
public class TokenProvider {
    private final UuidProvider uuidProvider;

    public TokenProvider(UuidProvider uuidProvider) {
        this.uuidProvider = uuidProvider;
    }

    public String getToken() {
        return uuidProvider.getUuidObservable().toBlocking().first();
    }
}
