package com.meituan.passport.listener;

/**
 * A login page that takes over an account another page passes on (to fill it in).
 */
public interface LoginInputListener {
    void onAccountUpdated(String mobile, Boolean isSso);
}
