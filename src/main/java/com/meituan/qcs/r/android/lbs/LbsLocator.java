package com.meituan.qcs.r.android.lbs;

import android.content.Context;
import android.location.Location;

import com.meituan.qcs.android.location.base.location.QcsLocation;

import org.json.JSONException;
import org.json.JSONObject;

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
     * backend, with the driver's work status, and posts that fix on the app-wide bus for the trip
     * pages; the other lines are logged.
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
            QcsLocation fix = fixOf(paramJson);
            main.post(() -> com.meituan.qcs.r.android.utils.EventBusHolder.getInstance().post(fix));
        }

        /** The fix that a continuous-location event carries (LocationReporter.buildLocationParams). */
        private static QcsLocation fixOf(String paramJson) {
            JSONObject json;
            try {
                json = new JSONObject(paramJson);
            } catch (JSONException e) {
                json = new JSONObject();
            }
            Location fix = new Location(json.optString("location_provider"));
            fix.setTime(json.optLong("time"));
            fix.setLatitude(json.optDouble("latitude", 0));
            fix.setLongitude(json.optDouble("longitude", 0));
            fix.setAccuracy((float) json.optDouble("horizontal_accuracy", 0));
            fix.setBearing((float) json.optDouble("bearing", 0));
            fix.setSpeed((float) json.optDouble("speed", 0));
            return new QcsLocation(fix);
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
