/*
 * Stand-in for the dynamic-library loader SDK's entry: no library is ever downloaded; available
 * and load look at what the app ships (through loader.impl.DynLoader).
 */
package com.meituan.android.loader;

import android.content.Context;

public final class DynLoader {

    private DynLoader() {
    }

    public static boolean available(Context context, String libraryName, int type) {
        return false;
    }

    public static boolean load(String libraryName) {
        return com.meituan.android.loader.impl.DynLoader.load(libraryName);
    }

    /** Downloads are not possible here: the callback hears of a failure at once. */
    public static void toggleDownload(b callback, d request, boolean wifiOnly) {
        if (callback != null) {
            callback.onDynDownloadFailure();
        }
    }

    public static void toggleDownload(b callback, DynParams params, boolean wifiOnly) {
        toggleDownload(callback, params == null ? null : params.toRequest(), wifiOnly);
    }
}
