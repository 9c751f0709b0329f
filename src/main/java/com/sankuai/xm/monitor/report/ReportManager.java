package com.sankuai.xm.monitor.report;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.sankuai.xm.base.JsonRequest;
import com.sankuai.xm.base.util.net.NetworkUtils;
import com.sankuai.xm.im.http.IMHttpUrls;
import com.sankuai.xm.log.LogUtil;
import com.sankuai.xm.network.httpurlconnection.HttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Monitoring data waiting for upload, and its upload to the IM server's HTTP side
 * (/monitor/report). ReportService runs the uploads as jobs: 180 (any network, every 15 min),
 * 190 (on wifi) and 200 (a one-off delivery).
 */
public final class ReportManager {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    public static final int JOB_REPORT_ALL = 180;
    public static final int JOB_NET = 190;
    public static final int JOB_DELIVER = 200;

    private static final ReportManager INSTANCE = new ReportManager();

    public Context context;
    private final List<JSONObject> queue = new ArrayList<>();
    /** Queued records whose upload is under way; guarded by queue. */
    private final List<JSONObject> sending = new ArrayList<>();

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the context and schedules the periodic upload jobs. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        NetworkUtils.init(context);
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        ComponentName service = new ComponentName(context, ReportService.class);
        scheduler.schedule(new JobInfo.Builder(JOB_REPORT_ALL, service)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setPeriodic(15 * 60 * 1000L).build());
        scheduler.schedule(new JobInfo.Builder(JOB_NET, service)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED).build());
    }

    /** Queues one monitoring record. */
    public void add(String module, String place, String detail) {
        try {
            JSONObject event = new JSONObject().put("module", module).put("place", place).put("detail", detail)
                    .put("time", System.currentTimeMillis());
            synchronized (queue) {
                queue.add(event);
            }
        } catch (JSONException ignored) {
            // a record that cannot be built is dropped
        }
    }

    public int pendingCount() {
        synchronized (queue) {
            return queue.size();
        }
    }

    /** Data is still waiting, so the job should run again. */
    public boolean needsReschedule() {
        return pendingCount() > 0;
    }

    /**
     * Uploads everything queued. The callback hears true when nothing was waiting or the
     * server took it; what the server did not take stays queued.
     */
    public void reportAll(final ReportTask.ReportCallback callback) {
        final List<JSONObject> batch;
        synchronized (queue) {
            batch = new ArrayList<>(queue);
            batch.removeAll(sending);
            sending.addAll(batch);
        }
        if (batch.isEmpty()) {
            if (callback != null) {
                callback.onTaskFinished(true);
            }
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("events", new JSONArray(batch));
        } catch (JSONException e) {
            synchronized (queue) {
                sending.removeAll(batch);
            }
            if (callback != null) {
                callback.onTaskFinished(false);
            }
            return;
        }
        HttpClient.getInstance().send(new JsonRequest(IMHttpUrls.getUrl(IMHttpUrls.MONITOR_REPORT), params,
                new JsonRequest.Callback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        boolean ok = response.optInt("rescode", -1) == 0;
                        synchronized (queue) {
                            if (ok) {
                                queue.removeAll(batch);
                            }
                            sending.removeAll(batch);
                        }
                        LogUtil.info("ReportManager", "report " + batch.size() + " events, ok=" + ok);
                        if (callback != null) {
                            callback.onTaskFinished(ok);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        LogUtil.info("ReportManager", "report failed " + code);
                        synchronized (queue) {
                            sending.removeAll(batch);
                        }
                        if (callback != null) {
                            callback.onTaskFinished(false);
                        }
                    }
                }), 0L);
    }

    /** Uploads now if anything is waiting and a network is up. */
    public void checkReport() {
        if (needsReschedule() && NetworkUtils.isNetworkAvailable(context)) {
            reportAll(null);
        }
    }

    public void retryReport() {
        checkReport();
    }

    /**
     * Runnable that uploads all queued monitoring data for the manager and reports to the callback.
     */
    public static class ReportAllTask implements Runnable {
        public final ReportManager manager;
        public final ReportTask.ReportCallback callback;

        public ReportAllTask(ReportManager manager, ReportTask.ReportCallback callback) {
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public void run() {
            manager.reportAll(callback);
        }
    }
}
