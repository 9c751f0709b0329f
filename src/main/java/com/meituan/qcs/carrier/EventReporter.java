package com.meituan.qcs.carrier;

import android.support.annotation.Nullable;

import com.meituan.qcs.carrier.cache.CacheStore;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 上报缓存里的事件：start 后每个周期由 ReportUploader 上传，flushNow 立即上传一次。
 */
public class EventReporter {
    private final CacheStore cache;
    private final ScheduledExecutorService executor;
    private final ReportUploader uploader;

    public EventReporter(@Nullable RawCall.Factory clientFactory, CacheStore cache, ScheduledExecutorService executor) {
        this.cache = cache;
        this.executor = executor;
        this.uploader = new ReportUploader(clientFactory, cache, executor);
    }

    public void start() {
        uploader.startPeriodicUpload();
    }

    public void flushNow() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Event[] events = cache.getEvents();
                if (events == null || events.length == 0) {
                    return;
                }
                List<Event> list = new ArrayList<>(Arrays.asList(events));
                if (uploader.uploadSync(list)) {
                    cache.removeEvents(list);
                }
            }
        });
    }
}
