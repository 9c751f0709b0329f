package com.meituan.qcs.r.android.task;

import rx.Scheduler;
import rx.plugins.RxJavaSchedulersHook;
import rx.schedulers.Schedulers;

/**
 * Runs RxJava's io work on the app's background pool, so all background work shares one pool.
 */
public class RxSchedulersHook extends RxJavaSchedulersHook {

    @Override
    public Scheduler getIOScheduler() {
        return Schedulers.from(TaskExecutors.executor);
    }
}
