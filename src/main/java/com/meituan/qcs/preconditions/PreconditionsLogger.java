package com.meituan.qcs.preconditions;

import com.meituan.qcs.logger.QLog;

/**
 * Writes precondition reports to the app log: violations as errors, plain records as info.
 */
public class PreconditionsLogger {

    public void log(String category, String message, boolean violation) {
        if (violation) {
            QLog.e(category, message);
        } else {
            QLog.i(category, message);
        }
    }
}
