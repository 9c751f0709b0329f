package com.meituan.android.common.datacollection;

import android.content.Context;

import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;

/**
 * Native side of the data collection: hardware properties that only native code reads, and the
 * packing (encoding) of the collected record. The native library ships separately; while it is not
 * loaded, every call throws UnsatisfiedLinkError, which DataProcessor.collectData turns into null.
 */
final class DataCollectionJni {

    private static final String LIBRARY = "mtguard_datacollection";

    static {
        try {
            System.loadLibrary(LIBRARY);
        } catch (Throwable th) {
            MTGuardLog.error(th);
        }
    }

    private DataCollectionJni() {
    }

    /** The record packed for upload; length is the byte count of data. */
    static native byte[] packData(Context context, byte[] data, int length);

    /** Hardware property 0 (goes with the build properties) or 1 (goes with the hardware status). */
    static native String getHWProperty(int which);
}
