package com.meituan.qcs.r.android.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;

/**
 * 页面与后台服务的协调：记录打开中的设置类页面数量；设置页关闭时通知登记的服务刷新。
 */
public final class AppServiceHub {

    /** 设置变化后需要刷新的服务。 */
    public interface RefreshListener {
        void onRefresh();
    }

    private static final AppServiceHub INSTANCE = new AppServiceHub();

    private final List<RefreshListener> listeners = new CopyOnWriteArrayList<>();
    private volatile int openPages;

    private AppServiceHub() {
    }

    public static AppServiceHub getInstance() {
        return INSTANCE;
    }

    public synchronized void onPageCreate() {
        openPages++;
    }

    public synchronized void onPageDestroy() {
        if (openPages > 0) {
            openPages--;
        }
    }

    /** A page that needs the services opens (the order-finish page's name for onPageCreate). */
    public void start() {
        onPageCreate();
    }

    /** That page closes (onPageDestroy). */
    public void stop() {
        onPageDestroy();
    }

    /** The refresh of the registered services, as one signal that comes once they have refreshed. */
    public Observable<Integer> getScheduler() {
        return createRefreshObservable();
    }

    /**
     * 订阅时通知所有登记的服务刷新，发出刷新的服务个数。
     */
    public Observable<Integer> createRefreshObservable() {
        return Observable.fromCallable(() -> {
            for (RefreshListener listener : listeners) {
                listener.onRefresh();
            }
            return listeners.size();
        });
    }
}
