package com.meituan.qcs.r.android.report;

import android.location.Location;

import com.meituan.qcs.r.android.analytics.AnalyticsHelper;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

/**
 * Common statistics parameters (driver id, city) and the results of login, verification code and
 * work on/off requests.
 */
public class ReportParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static ChangeQuickRedirect patchRedirect;
    public static ChangeQuickRedirect redirector;
    public static ChangeQuickRedirect redirect;

    private ReportParams() {
    }

    public static String getDriverId() {
        return AnalyticsHelper.getDriverId();
    }

    public static int getCityId() {
        return AnalyticsHelper.getCityId();
    }

    public static int getPositionCityId() {
        return AnalyticsHelper.getPositionCityId();
    }

    public static void reportEnvironment(String env) {
        AnalyticsHelper.setEnv(env);
    }

    public static void reportClick(String title) {
        AnalyticsHelper.trackClick(title);
    }

    private static void result(String bid, int code, Map<String, Object> extra) {
        Map<String, Object> params = extra == null ? new HashMap<>() : extra;
        params.put("code", code);
        params.put("success", code == 0);
        EventReporter.reportPageView(bid, null, params);
    }

    public static void reportLoginResult(String phone, int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        result("login_result", code, params);
    }

    public static void reportSmsCodeResult(int code) {
        result("sms_code_result", code, null);
    }

    public static void reportVoiceCodeResult(int code) {
        result("voice_code_result", code, null);
    }

    public static void reportWorkOnResult(int code) {
        result("work_on_result", code, null);
    }

    public static void reportWorkOffResult(int code) {
        result("work_off_result", code, null);
    }

    public static void uploadMessageClick(String messageId, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("message_id", messageId);
        params.put("type", type);
        EventReporter.reportClick("message_click", null, params);
    }

    public static void reportOpenNavigation(int orderStatus, String orderId, String naviApp) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", orderStatus);
        params.put("navi_app", naviApp);
        EventReporter.reportClick("open_navigation", orderId, params);
    }

    /** Where the driver was when an assigned order arrived. */
    public static void record(String orderId, Object driverId, Location location) {
        Map<String, Object> params = new HashMap<>();
        params.put("driver_id", driverId);
        if (location != null) {
            params.put("lat", location.getLatitude());
            params.put("lng", location.getLongitude());
        }
        EventReporter.reportPageView("assign_order_received", orderId, params);
    }
}
