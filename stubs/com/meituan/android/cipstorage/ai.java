/*
 * Stand-in for the CIP storage SDK's shrunk callback for asynchronous object writes and reads.
 */
package com.meituan.android.cipstorage;

public interface ai<T> {

    void a(T value);
}
