package com.meituan.qcs.r.android.lbs;

import android.content.Context;

/**
 * The locator of the app: set up at start-up with the app context; the fixes the location module
 * reports are uploaded to the backend.
 */
public final class LbsLocator {

    private static volatile Context sContext;

    private LbsLocator() {
    }

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
        com.meituan.qcs.android.location.client.ReportManager.getInstance().setSink(new LocationUploadSink());
    }

    /**
     * Uploads each fix the location module reports (its continuous-location events) to the
     * backend, with the driver's work status, and posts it on the app-wide bus for the trip pages;
     * the other lines are logged.
     */
    static final class LocationUploadSink implements com.meituan.qcs.android.location.client.ReportManager.Sink {
        private final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());

        @Override
        public void log(String info) {
            com.meituan.qcs.logger.QcsLogger.info("location", info);
        }

        @Override
        public void event(String module, String event, String paramJson) {
            if (!com.meituan.qcs.android.location.client.report.LocationReporter.CONTINUE_LOCATION_REPORT_EVENT.equals(event)) {
                log(module + " " + event + " " + paramJson);
                return;
            }
            com.meituan.qcs.r.android.network.ApiClient.getInstance()
                    .create(com.meituan.qcsr.android.network.api.IOnRoadService.class)
                    .uploadLocation(paramJson, com.meituan.qcs.r.module.xvoice.facade.XVoiceFacade.isWorking() ? 1 : 0)
                    .enqueue(new com.sankuai.meituan.retrofit2.Callback<Object>() {
                        @Override
                        public void onResponse(com.sankuai.meituan.retrofit2.Call<Object> call, com.sankuai.meituan.retrofit2.Response<Object> response) {
                        }

                        @Override
                        public void onFailure(com.sankuai.meituan.retrofit2.Call<Object> call, Throwable t) {
                            log("uploadLocation failed: " + t);
                        }
                    });
            main.post(() -> com.meituan.qcs.r.android.utils.EventBusHolder.getInstance().post(com.meituan.qcs.r.android.utils.LocationUtils.getLastLocation()));
        }

        @Override
        public void metric(long timestamp, String event, String detail) {
            log(event + " " + detail);
        }
    }

    public static boolean isInitialized() {
        return sContext != null;
    }

    public static Context getContext() {
        return sContext;
    }
}
