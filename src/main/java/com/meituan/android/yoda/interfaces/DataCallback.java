package com.meituan.android.yoda.interfaces;

import android.support.annotation.NonNull;

import com.meituan.android.yoda.retrofit.Error;

/**
 * Receives the answer of a request for a verification's data, on the main thread.
 */
public interface DataCallback<T> {

    void onSuccess(String requestCode, @NonNull T data);

    void onError(String requestCode, @NonNull Error error);
}
