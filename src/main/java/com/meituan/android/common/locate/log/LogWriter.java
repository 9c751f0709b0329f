package com.meituan.android.common.locate.log;

import android.content.Context;

/**
 * Appends a formatted record to the local log store. Locate (type 0) and ble (type 1) records
 * share the store.
 */
public class LogWriter {

    public static void write(Context context, String record, int type) {
        if (context == null) {
            return;
        }
        LocalLogRepo.storeResult(context, record);
    }
}
