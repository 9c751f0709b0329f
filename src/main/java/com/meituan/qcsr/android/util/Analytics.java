package com.meituan.qcsr.android.util;

import com.meituan.qcsr.android.report.EventReporter;

/**
 * Counts steps of the app's start and reports each as an event "start_step_<step>".
 */
public final class Analytics {

    private Analytics() {
    }

    public static void track(int step) {
        EventReporter.report("start_step_" + step);
    }
}
