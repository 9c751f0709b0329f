package com.meituan.qcs.r.android.push.handlers.status;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.android.model.rider.WorkStatus;
import com.meituan.qcs.r.android.network.RiderApi;
import com.meituan.qcs.r.android.network.api.IRiderService;
import com.meituan.qcs.r.module.homepage.model.HomepageStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.Response;

import java.util.concurrent.ScheduledFuture;

import rx.subjects.PublishSubject;

/**
 * Polls the driver's work status and hands each answer to the home page through
 * {@link #statusSubject}. The running poll is kept in {@link #statusFuture}.
 */
public final class WorkStatusHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "WorkStatusHandler";
    private static final WorkStatusHandler INSTANCE = new WorkStatusHandler();

    public final PublishSubject<HomepageStatus> statusSubject = PublishSubject.create();

    public volatile ScheduledFuture<?> statusFuture;

    private WorkStatusHandler() {
    }

    public static WorkStatusHandler getInstance() {
        return INSTANCE;
    }

    /** Cancels the running poll, if any. */
    public void stopStatusPolling() {
        ScheduledFuture<?> future = statusFuture;
        if (future != null) {
            future.cancel(false);
            statusFuture = null;
        }
    }

    /**
     * One poll: asks for the work status and publishes it. A failed poll is logged and the next
     * one tries again.
     */
    public static class StatusTask implements Runnable {
        private final WorkStatusHandler handler;

        public StatusTask(WorkStatusHandler handler) {
            this.handler = handler != null ? handler : getInstance();
        }

        @Override
        public void run() {
            try {
                Response<WorkStatus> response = RiderApi.getInstance().create(IRiderService.class)
                        .getWorkStatus().execute();
                WorkStatus status = response == null ? null : response.body();
                if (status != null) {
                    handler.statusSubject.onNext(new HomepageStatus(status.workStatus));
                }
            } catch (Exception e) {
                Logger.log(TAG, "poll work status failed: " + e.getMessage());
            }
        }
    }
}
