package com.meituan.android.yoda;

import com.meituan.android.yoda.retrofit.Error;

/**
 * What the caller of a verification ({@link YodaVerifier}) learns at its end: passed with the
 * server's response code, cancelled by the user, or failed.
 */
public interface YodaResponseListener {

    void onSuccess(String requestCode, String responseCode);

    void onCancel(String requestCode);

    void onError(String requestCode, Error error);
}
