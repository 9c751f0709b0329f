/*
 * Runs three report jobs handed in by the job scheduler, ids 180, 190 and 200, by starting
 * ReportManager report work with a callback and keeping each job's JobParameters in pendingJobs
 * until it is finished. A main-looper Handler ties the pieces together: message 80, 90 or 100
 * finishes job 180, 190 or 200. Each of these messages is posted twice for a job, once as a
 * 10-second timeout when the job starts and once 500 ms after the report callback fires, and
 * whichever runs first ends the job. Messages 110 and 120 forward to ReportManager.checkReport and
 * retryReport.
 */
package com.sankuai.xm.monitor.report;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.net.NetworkUtils;
import com.sankuai.xm.log.LogUtil;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据上报(lollipop)
 * schedule messages
 */
@TargetApi(21)
public class ReportService extends JobService {
    /**
     * Patch hook shared by the class: when PatchProxy.isSupport accepts a call against it,
     * accessDispatch handles that call and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound to the main looper, so every finish step and the ReportManager calls for messages 110
     * and 120 run on the main thread, whatever thread the report callbacks come from.
     */
    private Handler handler;
    /**
     * Jobs started but not yet finished, keyed by job id (180, 190, 200); removing the entry is
     * what keeps the callback-driven finish and the timeout-driven finish from both calling
     * jobFinished for the same start.
     */
    private ConcurrentHashMap<Integer, JobParameters> pendingJobs;

    public ReportService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c185de2e3a5e7bdc5905cfaa218e7b9e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c185de2e3a5e7bdc5905cfaa218e7b9e", new Class[0], Void.TYPE);
            return;
        }
        this.pendingJobs = new ConcurrentHashMap<>();
        this.handler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.os.Handler
            public final void handleMessage(Message message) {
                if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "7c6d3dbfd510a1fbc7ebb4eb61acbe6b", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "7c6d3dbfd510a1fbc7ebb4eb61acbe6b", new Class[]{Message.class}, Void.TYPE);
                    return;
                }
                super.handleMessage(message);
                // Codes pair with job ids as 80 to 180, 90 to 190 and 100 to 200; any other code
                // is ignored.
                switch (message.what) {
                    case 80:
                        ReportService.finishReportAll(ReportService.this);
                        return;
                    case 90:
                        ReportService.finishNetJob(ReportService.this);
                        return;
                    case 100:
                        ReportService.finishDeliverJob(ReportService.this);
                        return;
                    case 110:
                        ReportManager.getInstance().checkReport();
                        return;
                    case 120:
                        ReportManager.getInstance().retryReport();
                        return;
                    default:
                        return;
                }
            }
        };
    }

    /**
     * Posts a bare message carrying only what, after delay milliseconds; because the timeout and
     * the early finish of a job share one code, a single removeMessages call cancels whichever is
     * still queued.
     */
    private void scheduleMessage(int what, long delay) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what), new Long(delay)}, this, changeQuickRedirect, false, "bbbd88c33065651fe52f4d8816cd68f2", 4611686018427387904L, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(what), new Long(delay)}, this, changeQuickRedirect, false, "bbbd88c33065651fe52f4d8816cd68f2", new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        Message message = new Message();
        message.what = what;
        this.handler.sendMessageDelayed(message, delay);
    }

    /**
     * Ends job 180 if it is still pending, asking JobScheduler to reschedule it when
     * ReportManager.needsReschedule() is true. Example: a callback at 2 s posts 80 for 2.5 s; that
     * run removes the entry and the queued 10 s message, so the timeout never reaches here.
     */
    public static void finishReportAll(ReportService reportService) {
        if (PatchProxy.isSupport(new Object[0], reportService, changeQuickRedirect, false, "f7cb57cc1456e2cf85d6aecc4fc32bea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], reportService, changeQuickRedirect, false, "f7cb57cc1456e2cf85d6aecc4fc32bea", new Class[0], Void.TYPE);
            return;
        }
        JobParameters parameters = reportService.pendingJobs.remove(180);
        if (parameters != null) {
            reportService.handler.removeMessages(80);
            reportService.jobFinished(parameters, ReportManager.getInstance().needsReschedule());
        }
    }

    /**
     * Posts what 500 ms later via scheduleMessage; each caller in this class passes 500.
     */
    public static void scheduleMessageOn(ReportService reportService, int what, long delay) {
        reportService.scheduleMessage(what, 500);
    }

    /**
     * Ends job 190 without asking JobScheduler for a reschedule. When ReportManager still needs a
     * reschedule and NetworkUtils reports network type 1, it first queues message 120
     * (retryReport) 500 ms later, so that retry comes from this handler rather than from
     * JobScheduler.
     */
    public static void finishNetJob(ReportService reportService) {
        if (PatchProxy.isSupport(new Object[0], reportService, changeQuickRedirect, false, "43a38fdb8bf8860531dd84b1da6adb67", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], reportService, changeQuickRedirect, false, "43a38fdb8bf8860531dd84b1da6adb67", new Class[0], Void.TYPE);
            return;
        }
        JobParameters parameters = reportService.pendingJobs.remove(190);
        if (parameters != null) {
            reportService.handler.removeMessages(90);
            if (!ReportManager.getInstance().needsReschedule() || NetworkUtils.getNetworkType(reportService.getApplicationContext()) != 1) {
                reportService.jobFinished(parameters, false);
                return;
            }
            reportService.handler.sendEmptyMessageDelayed(120, 500);
            reportService.jobFinished(parameters, false);
        }
    }

    /**
     * Ends job 200 if still pending, never asking for a reschedule, whatever the report result
     * was.
     */
    public static void finishDeliverJob(ReportService reportService) {
        if (PatchProxy.isSupport(new Object[0], reportService, changeQuickRedirect, false, "931f9cb41ce6a92be9abe0d5ba6b8c26", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], reportService, changeQuickRedirect, false, "931f9cb41ce6a92be9abe0d5ba6b8c26", new Class[0], Void.TYPE);
            return;
        }
        JobParameters parameters = reportService.pendingJobs.remove(200);
        if (parameters != null) {
            reportService.handler.removeMessages(100);
            reportService.jobFinished(parameters, false);
        }
    }

    /**
     * Registers the job in pendingJobs, arms a 10 s timeout and starts report work whose callback
     * posts the early finish. Returns true for every id, telling JobScheduler the work goes on
     * after this returns, so the job stays open until a finish step calls jobFinished.
     */
    public boolean onStartJob(final JobParameters jobParameters) {
        if (PatchProxy.isSupport(new Object[]{jobParameters}, this, changeQuickRedirect, false, "c12e7c51c40e45900cae4ea7b8990e77", 4611686018427387904L, new Class[]{JobParameters.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{jobParameters}, this, changeQuickRedirect, false, "c12e7c51c40e45900cae4ea7b8990e77", new Class[]{JobParameters.class}, Boolean.TYPE)).booleanValue();
        }
        LogUtil.info("ReportService", " report job ReportService onStartJob jobId=" + jobParameters.getJobId());
        if (180 == jobParameters.getJobId()) {
            ReportTask.ReportCallback reportAllCallback = new ReportTask.ReportCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onTaskFinished(boolean isSuccess) {
                    if (PatchProxy.isSupport(new Object[]{new Byte(isSuccess ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "9104aa31cf5f1534f1e92562456d1a97", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Byte(isSuccess ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "9104aa31cf5f1534f1e92562456d1a97", new Class[]{Boolean.TYPE}, Void.TYPE);
                        return;
                    }
                    LogUtil.debug("ReportService", " report job doTaskFinished onStartJob isSuccess=" + isSuccess + " " + jobParameters.getJobId());
                    // Success and failure finish the same way, 500 ms later on the handler;
                    // whether job 180 is rescheduled is decided by needsReschedule in
                    // finishReportAll, not by isSuccess.
                    ReportService.scheduleMessageOn(ReportService.this, 80, 500);
                }
            };
            // finishes the job after 10s even if the callback never comes
            scheduleMessage(80, 10000);
            // onStartJob runs on the main thread, the same looper as handler, so the 10 s message
            // cannot run before this entry is in place.
            this.pendingJobs.put(180, jobParameters);
            ReportManager reportManager = ReportManager.getInstance();
            // The report-all step for job 180 runs here under ReportManager's own patch hook; when
            // that hook does not take the call, it needs a context and an available network.
            if (PatchProxy.isSupport(new Object[]{reportAllCallback}, reportManager, ReportManager.changeQuickRedirect, false, "7f09b3c715022d6bc9f6d1b926489070", 4611686018427387904L, new Class[]{ReportTask.ReportCallback.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{reportAllCallback}, reportManager, ReportManager.changeQuickRedirect, false, "7f09b3c715022d6bc9f6d1b926489070", new Class[]{ReportTask.ReportCallback.class}, Void.TYPE);
            } else if (reportManager.context == null || !NetworkUtils.isNetworkAvailable(reportManager.context)) {
                LogUtil.info("ReportManager", "report reportAll not net");
            } else {
                // The task is submitted to ThreadPoolScheduler with the first argument 22 and is
                // handed reportAllCallback, which posts message 80.
                ThreadPoolScheduler.getInstance().execute(22, new ReportManager.ReportAllTask(reportManager, reportAllCallback));
            }
        } else if (200 == jobParameters.getJobId()) {
            ReportTask.ReportCallback deliverCallback = new ReportTask.ReportCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onTaskFinished(boolean isSuccess) {
                    if (PatchProxy.isSupport(new Object[]{new Byte(isSuccess ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "cb470dce968d966364d379f9009c4e07", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Byte(isSuccess ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "cb470dce968d966364d379f9009c4e07", new Class[]{Boolean.TYPE}, Void.TYPE);
                        return;
                    }
                    LogUtil.info("ReportService", " report job doTaskFinished onStartJob isSuccess=" + isSuccess + " " + jobParameters.getJobId());
                    ReportService.scheduleMessageOn(ReportService.this, 100, 500);
                }
            };
            // Job 200 follows the same pattern with code 100, but goes through
            // ReportManager.reportAll, so whether its callback comes is decided there.
            scheduleMessage(100, 10000);
            this.pendingJobs.put(200, jobParameters);
            ReportManager.getInstance().reportAll(deliverCallback);
        } else if (190 == jobParameters.getJobId()) {
            ReportTask.ReportCallback netCallback = new ReportTask.ReportCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onTaskFinished(boolean isSuccess) {
                    if (PatchProxy.isSupport(new Object[]{new Byte(isSuccess ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "37bfced88a0e6dd496f2f1bdf2048394", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Byte(isSuccess ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "37bfced88a0e6dd496f2f1bdf2048394", new Class[]{Boolean.TYPE}, Void.TYPE);
                        return;
                    }
                    LogUtil.debug("ReportService", " report job doTaskFinished onStartJob isSuccess=" + isSuccess + " " + jobParameters.getJobId());
                    ReportService.scheduleMessageOn(ReportService.this, 90, 500);
                }
            };
            // Job 190 uses code 90 and the same reportAll call as job 200; only its finish step
            // differs, by the network-type retry in finishNetJob.
            scheduleMessage(90, 10000);
            this.pendingJobs.put(190, jobParameters);
            ReportManager.getInstance().reportAll(netCallback);
        }
        return true;
    }

    /**
     * Cancels the queued finish messages for the stopped job and returns false, so JobScheduler
     * does not reschedule it; unknown ids also return false.
     */
    public boolean onStopJob(JobParameters jobParameters) {
        if (PatchProxy.isSupport(new Object[]{jobParameters}, this, changeQuickRedirect, false, "f90faf8b32d1cd2d58070f6098ecdd8c", 4611686018427387904L, new Class[]{JobParameters.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{jobParameters}, this, changeQuickRedirect, false, "f90faf8b32d1cd2d58070f6098ecdd8c", new Class[]{JobParameters.class}, Boolean.TYPE)).booleanValue();
        }
        LogUtil.info("ReportService", " report job  onStopJob jobId=" + jobParameters.getJobId());
        switch (jobParameters.getJobId()) {
            case 180:
                this.handler.removeMessages(80);
                return false;
            case 190:
                this.handler.removeMessages(90);
                return false;
            case 200:
                this.handler.removeMessages(100);
                return false;
            default:
                return false;
        }
    }
}
