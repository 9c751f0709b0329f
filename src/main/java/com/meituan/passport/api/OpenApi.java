package com.meituan.passport.api;

import com.meituan.passport.pojo.Result;

import rx.Observable;

/**
 * Password requests of the passport server that a user may make without being logged in. Made
 * by {@link OpenApiFactory}; each call runs when subscribed. riskTime and risks are the device's
 * risk-check pair.
 */
public interface OpenApi {
    /**
     * Sets a new password for the user the retrieval page named (the page has checked who asks).
     */
    Observable<Result> resetPassword(String user, String password, String confirmPassword, String riskTime, String risks);

    /**
     * Sets a new password after a risk check, proved by the code the check handed out.
     */
    Observable<Result> riskResetPassword(String user, String password, String confirmPassword, String riskTime, String risks, String code);
}
