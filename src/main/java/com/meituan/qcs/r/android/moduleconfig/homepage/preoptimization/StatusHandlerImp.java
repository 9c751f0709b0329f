/*
 * Starts and stops periodic work-status polling. The repeating StatusTask is scheduled on the
 * shared TaskExecutors scheduled executor, and its future is kept in
 * WorkStatusHandler.statusFuture. Starting first stops any polling in progress through the same
 * stopStatusPolling that stopStatusTask uses, then schedules anew. The interval is read from
 * ConfigManager each time polling starts.
 */
package com.meituan.qcs.r.android.moduleconfig.homepage.preoptimization;

import com.meituan.qcs.r.android.push.handlers.status.WorkStatusHandler;
import com.meituan.qcs.r.android.task.TaskExecutors;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.homepage.interfaces.IStatusHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StatusHandlerImp implements IStatusHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StatusHandlerImp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30cf78ca3aea51cdc7173bf2af36126d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30cf78ca3aea51cdc7173bf2af36126d", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.qcs.r.module.homepage.interfaces.IStatusHandler
    public final void startStatusTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ab0e7c7a6bbca02735869f665f2ebc1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ab0e7c7a6bbca02735869f665f2ebc1", new Class[0], Void.TYPE);
        } else {
            // The handler's own redirect check is inlined here, so a patched handler can replace
            // the whole scheduling step.
            WorkStatusHandler handler = WorkStatusHandler.getInstance();
            if (PatchProxy.isSupport(new Object[0], handler, WorkStatusHandler.changeQuickRedirect, false, "50c189862da44a3eecb6b7f69119112b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], handler, WorkStatusHandler.changeQuickRedirect, false, "50c189862da44a3eecb6b7f69119112b", new Class[0], Void.TYPE);
            } else {
                ScheduledExecutorService executor = TaskExecutors.scheduledExecutor;
                // Stopping before scheduling means a repeated startStatusTask replaces the
                // previous schedule instead of adding a second one.
                handler.stopStatusPolling();
                // The interval is read on each start, so a changed config takes effect only on the
                // next start.
                int configured = ConfigManager.getInstance().getConfig().workStatusInterval;
                // Poll every 30 seconds unless a positive interval is configured
                int interval = configured <= 0 ? 30 : configured;
                // The initial delay is 0, so the first poll runs at once; with a configured
                // interval of 20, polls run at 0, 20, 40 seconds and so on. The future is stored
                // so that stopStatusPolling can later cancel it.
                handler.statusFuture = executor.scheduleAtFixedRate(new WorkStatusHandler.StatusTask(null), 0L, interval, TimeUnit.SECONDS);
            }
        }
    }

    @Override // com.meituan.qcs.r.module.homepage.interfaces.IStatusHandler
    public final void stopStatusTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4916ae2d15923632edee43c8df119f4e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4916ae2d15923632edee43c8df119f4e", new Class[0], Void.TYPE);
        } else {
            // Stopping goes straight to the handler, which owns statusFuture, rather than through
            // this class.
            WorkStatusHandler.getInstance().stopStatusPolling();
        }
    }
}
