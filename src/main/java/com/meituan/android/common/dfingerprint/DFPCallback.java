package com.meituan.android.common.dfingerprint;

/**
 * Answer of a device-fingerprint request: the fingerprint id with the time it was issued, or a
 * failure code.
 */
public interface DFPCallback {

    void onSuccess(String dfp, long time, String message);

    void onFailed(int code, String message);
}
