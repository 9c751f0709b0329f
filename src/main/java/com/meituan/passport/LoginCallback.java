package com.meituan.passport;

/**
 * A screen that takes part in a login: it hears the result of the login pages it starts (see
 * AbsLoginActivity's request codes).
 */
public interface LoginCallback {
}
