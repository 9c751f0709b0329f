package com.meituan.qcs.r.android.scheduler;

import com.meituan.qcs.r.android.task.TaskExecutors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The scheduler of the app's io work: its background pool.
 */
public final class IoScheduler {

    private static final Scheduler IO = Schedulers.from(TaskExecutors.executor);

    private IoScheduler() {
    }

    public static Scheduler io() {
        return IO;
    }
}
