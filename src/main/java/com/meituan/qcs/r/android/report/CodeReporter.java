package com.meituan.qcs.r.android.report;

import com.meituan.qcs.carrier.EnvManager;

/**
 * Reports a code (e.g. 5000 granted / 5001 denied) under a path.
 */
public final class CodeReporter {

    private static final CodeReporter INSTANCE = new CodeReporter();

    public static CodeReporter getInstance() {
        return INSTANCE;
    }

    public void report(String path, int code) {
        EnvManager.reportValue("code", path, code);
    }
}
