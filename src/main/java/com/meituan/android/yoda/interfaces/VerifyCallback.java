package com.meituan.android.yoda.interfaces;

import android.os.Bundle;

import com.meituan.android.yoda.retrofit.Error;

/**
 * Receives the outcome of a verification step: passed (with the response code), a next or an
 * alternative verification to run, cancelled, or failed.
 */
public interface VerifyCallback {

    /** The server wants a further verification of the given type after this one. */
    void onNextAction(String requestCode, int action, Bundle param);

    /** The user asked for another way to verify, of the given type. */
    void onAlternateAction(String requestCode, int action, Bundle param);

    void onCancel(String requestCode);

    void onError(String requestCode, Error error);

    /** The verification passed; result is the server's response code. */
    void onYodaResponse(String requestCode, String result);
}
