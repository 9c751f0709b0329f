package com.sankuai.xm.monitor.report;

/**
 * One upload of monitoring data.
 */
public final class ReportTask {
    /** Hears whether the upload went through. */
    public interface ReportCallback {
        void onTaskFinished(boolean isSuccess);
    }

    private ReportTask() {
    }
}
