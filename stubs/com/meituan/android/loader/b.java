/*
 * Stand-in for the dynamic-library loader SDK's shrunk download callback.
 */
package com.meituan.android.loader;

public abstract class b {

    public abstract void onDynDownloadSuccess();

    public abstract void onDynDownloadFailure();
}
