package com.meituan.android.yoda.interfaces;

/**
 * A single-value callback.
 */
public interface Callback<T> {
    void onCallback(T value);
}
