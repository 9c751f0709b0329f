/*
 * Collects cached log events on a fixed schedule and posts them to a collector through Retrofit.
 * Events leave the cache only when their upload counts as done. The constructor picks the host
 * from the env config's IoT flag and builds the service. startPeriodicUpload polls the EventCache
 * every 10 seconds, slices its events into batches of at most 20 and hands each batch to
 * uploadSync. uploadSync groups a batch by sessionId into Report objects, sends them, and passes
 * the outcome to MonitorReporter.
 */
package com.meituan.qcs.carrier;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.singleton.ad;
import com.meituan.qcs.carrier.cache.EventCache;
import com.meituan.qcs.carrier.monitor.MonitorInterceptor;
import com.meituan.qcs.carrier.monitor.MonitorReporter;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * log上报流程
 *
 */
public class ReportUploader {

    private static final String TAG = "u";
    private static final String DEFAULT_HOST = "https://collector.example";
    private static final String DEBUG_HOST_TEST = "https://iot-collector.example";

    private static final int MAX_BATCH_SIZE = 20;
    private static final int DELAY_SEC = 10;

    private LeopardService service;
    private ScheduledExecutorService scheduler;
    private EventCache cache;

    public ReportUploader(
            @Nullable RawCall.Factory callFactory,
            @NonNull EventCache cache,
            @NonNull ScheduledExecutorService scheduler
    ) {
        String baseUrl;
        if (EnvManager.getEnvConfig().isIot()) {
            baseUrl = DEBUG_HOST_TEST;
        } else {
            baseUrl = DEFAULT_HOST;
        }
        this.cache = cache;
        this.scheduler = scheduler;
        // With no call factory given, one is looked up by name. If that also yields nothing, the
        // constructor stops here and service stays null, so every later uploadSync returns false
        // and events stay cached.
        if (callFactory == null) {
            callFactory = ad.a("defaultnvnetwork");
        }
        if (callFactory == null) {
            return;
        }
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
                        if (type == String.class) {
                            return new Converter<ResponseBody, String>() {
                                @Override
                                public String convert(ResponseBody responseBody) throws IOException {
                                    return responseBody.string();
                                }
                            };
                        }
                        return super.responseBodyConverter(type, annotations, retrofit);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                .callFactory(callFactory)
                .addInterceptor(new MonitorInterceptor())
                .build()
                .create(LeopardService.class);
    }

    /**
     * 启动定期上传，每10s一次
     */
    public void startPeriodicUpload() {
        // Runs at once, then 10 seconds after each run finishes, so a slow upload delays the next
        // run rather than overlapping it.
        scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if (!Log2.isNetworkAvailable()) {
                    Log2.info(TAG, "Network not available, return");
                    return;
                }
                Event[] events = cache.getEvents();
                if (events != null && events.length > 0) {
                    int len = events.length;
                    // 一次上传最多20条
                    int batchNum = (int) Math.ceil(len * 1.0 / MAX_BATCH_SIZE);
                    // For example, 45 events give ceil(45/20) = 3 batches over indexes 0–20, 20–40
                    // and 40–45, and Math.min clamps the last one. Each batch is uploaded and
                    // removed on its own, so one failed batch doesn't stop the rest.
                    for (int i = 0; i < batchNum; i++) {
                        uploadRange(events, MAX_BATCH_SIZE * i, Math.min(MAX_BATCH_SIZE * (i + 1), len));
                    }
                } else {
                    Log2.info(TAG, "There is no cache");
                }
            }
        }, 0, DELAY_SEC, TimeUnit.SECONDS);
    }

    /**
     * Copies the half-open range [fromIndex, toIndex) into a fresh list. It removes exactly those
     * events from the cache when uploadSync reports them as handled.
     */
    private void uploadRange(Event[] data, int fromIndex, int toIndex) {
        List<Event> events = new ArrayList<>();
        for (int i = fromIndex; i < toIndex; i++) {
            events.add(data[i]);
        }
        if (uploadSync(events)) {
            cache.removeEvents(events);
        }
    }

    /**
     * sessionId 分组
     */
    private List<Report> buildReports(@NonNull List<Event> events) {

        // Sorts the given list in place by Event's natural order, so each session's events keep
        // that order inside its report.
        Collections.sort(events);

        /*
         * 准备分块sessionId
         */
        Map<String, List<Event>> sessionMap = new LinkedHashMap<>();
        // LinkedHashMap keeps sessions in the order of their first event in the sorted list, and
        // that is the order in which reports are built and sent.
        for (Event event : events) {
            if (!sessionMap.containsKey(event.sessionId)) {
                sessionMap.put(event.sessionId, new ArrayList<Event>());
            }
            sessionMap.get(event.sessionId).add(event);
        }

        // These values are read once and shared by every report in the batch. With no env config,
        // token, app key and user id stay null.
        String appVersion = Log2.getAppVersion();
        String osVersion = Build.VERSION.RELEASE;
        String deviceModel = Build.MODEL;
        String networkType = Log2.getNetworkInfo().first;
        int networkSubtype = Log2.getNetworkInfo().second;
        String manufacturer = Build.MANUFACTURER;
        EnvConfig envConfig = EnvManager.getEnvConfig();
        String rt = envConfig == null ? null : envConfig.getToken();
        String appKey = envConfig == null ? null : envConfig.getAppKey();
        String userID = envConfig == null ? null : envConfig.getUserId();
        long timestamp = com.meituan.android.time.e.b();
        List<Report> reports = new ArrayList<>();
        Set<String> sessions = sessionMap.keySet();
        for (String session : sessions) {
            Log2.info(TAG, "session, " + session);
            Report report = new Report();
            report.type = "qcs_log";
            report.appVersion = appVersion;
            report.platform = "Android";
            report.osVersion = osVersion;
            report.networkType = networkType;
            report.networkSubtype = networkSubtype;
            report.deviceModel = deviceModel;
            report.manufacturer = manufacturer;
            report.sdkVersion = "1.3.7";
            report.userId = userID;
            report.token = rt;
            report.appKey = appKey;
            report.timestamp = timestamp;
            report.sessionId = session;

            report.events = new ArrayList<>();
            report.events.addAll(sessionMap.get(session));
            reports.add(report);
        }
        return reports;
    }

    /**
     * Returns true when the batch needs no retry: it was empty, the upload succeeded, or the
     * server answered 413. Returns false when offline, when service was never built, or on any
     * other failure, so the caller keeps the events.
     */
    public boolean uploadSync(@NonNull final List<Event> events) {
        Log2.info(TAG, "uploadSync,events size:" + events.size());
        if (events.isEmpty()) {
            return true;
        }
        if (!Log2.isNetworkAvailable()) {
            return false;
        }
        if (service == null) {
            return false;
        }
        boolean success = false;
        boolean isSpaceNotEnough = false;
        Object reason = "";
        try {
            List<Report> reports = buildReports(events);
            Response<String> response;
            // IoT mode sends one request per session report and stops at the first unsuccessful
            // response. response then holds the last reply. The events list is non-empty, so at
            // least one report exists and response is set before it is read.
            if (EnvManager.getEnvConfig() != null && EnvManager.getEnvConfig().isIot()) {
                response = null;
                for (Report report : reports) {
                    response = service.iotReport(report).execute();
                    if (!response.isSuccessful()) {
                        break;
                    }
                }
            } else {
                response = service.report(reports).execute();
            }
            success = response.isSuccessful();

            isSpaceNotEnough = (response.code() == 413);

            // reason holds the error body text on an HTTP failure or the exception if one was
            // thrown, and otherwise stays empty.
            if (!success && response.errorBody() != null) {
                reason = response.errorBody().string();
            }

        } catch (Exception e) {
            reason = e;
            Log2.error(TAG, "uploadSync failed :" + e.getLocalizedMessage());
        }
        MonitorReporter.report(success, reason);
        return success ? true : isSpaceNotEnough;
    }
}
