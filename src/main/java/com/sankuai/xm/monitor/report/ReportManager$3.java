package com.sankuai.xm.monitor.report;

/**
 * Runnable that uploads all queued monitoring data for the manager and reports to the callback.
 */
public class ReportManager$3 implements Runnable {
    public final ReportManager this$0;
    public final ReportTask.ReportCallback callback;

    public ReportManager$3(ReportManager manager, ReportTask.ReportCallback callback) {
        this.this$0 = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        this$0.reportAll(callback);
    }
}
