package com.meituan.qcs.r.android.analytics;

import com.meituan.qcs.r.android.model.rider.RiderStatus;
import com.meituan.qcs.r.android.session.DriverSession;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's named statistics events: common parameters (driver id, city), the analytics user and
 * environment, and one method per event that the screens send.
 */
public class AnalyticsHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static ChangeQuickRedirect patchRedirect;
    public static ChangeQuickRedirect redirectPatch;
    public static ChangeQuickRedirect quickRedirect;

    private static volatile String environment = "release";
    private static volatile String userMobile;
    private static volatile int userType;

    protected AnalyticsHelper() {
    }

    // ---- common parameters ----

    /** The signed-in driver's id, "" when logged out. */
    public static String getDriverId() {
        return DriverSession.getInstance().getOpenId();
    }

    /** The city the driver is in, from the last rider status; 0 when unknown. */
    public static int getCityId() {
        RiderStatus status = DriverSession.getInstance().riderStatus;
        return status == null ? 0 : status.locationCityId;
    }

    public static int getPositionCityId() {
        return getCityId();
    }

    public static void setEnv(String env) {
        environment = env;
    }

    public static void setEnvironment(String env) {
        setEnv(env);
    }

    public static String getEnvironment() {
        return environment;
    }

    /** The user the following events belong to. */
    public static void setUser(String mobile, int type) {
        userMobile = mobile;
        userType = type;
    }

    private static Map<String, Object> orderParams(int orderStatus, String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", orderStatus);
        params.put("order_id", orderId);
        return params;
    }

    private static Map<String, Object> durationParams(long startTime, long endTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("duration", endTime - startTime);
        return params;
    }

    // ---- clicks ----

    public static void trackClick(String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("title", name);
        AnalyticsTracker.send(AnalyticsTracker.TYPE_CLICK, "menu_click", null, params);
    }

    public static void trackCustomerService(int orderStatus, String orderId) {
        AnalyticsTracker.send(AnalyticsTracker.TYPE_CLICK, "customer_service", orderId, orderParams(orderStatus, orderId));
    }

    public static void logCustomerServiceClick(int orderStatus, String orderId) {
        trackCustomerService(orderStatus, orderId);
    }

    public static void trackProblemReport(int orderStatus, String orderId) {
        AnalyticsTracker.send(AnalyticsTracker.TYPE_CLICK, "problem_report", orderId, orderParams(orderStatus, orderId));
    }

    public static void logProblemReportClick(int orderStatus, String orderId) {
        trackProblemReport(orderStatus, orderId);
    }

    public static void trackReportClick() {
        AnalyticsTracker.send(AnalyticsTracker.TYPE_CLICK, "navi_report", null, null);
    }

    public static void logReportClick() {
        trackReportClick();
    }

    public static void trackReportClickDisabled() {
        AnalyticsTracker.send(AnalyticsTracker.TYPE_CLICK, "navi_report_disabled", null, null);
    }

    public static void trackDisabledState() {
        AnalyticsTracker.send(AnalyticsTracker.TYPE_VIEW, "navi_disabled", null, null);
    }

    public static void trackTrafficClick() {
        AnalyticsTracker.send(AnalyticsTracker.TYPE_CLICK, "navi_traffic", null, null);
    }

    public static void trackOverview(String state) {
        Map<String, Object> params = new HashMap<>();
        params.put("state", state);
        AnalyticsTracker.send(AnalyticsTracker.TYPE_CLICK, "navi_overview", null, params);
    }

    public static void trackSkipClick() {
        AnalyticsTracker.send(AnalyticsTracker.TYPE_CLICK, "splash_skip", null, null);
    }

    public static void trackRedDot(int count, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("count", count);
        params.put("name", name);
        AnalyticsTracker.send(AnalyticsTracker.TYPE_VIEW, "red_dot", null, params);
    }

    public static void trackAssignedOrder(String orderId) {
        AnalyticsTracker.send(AnalyticsTracker.TYPE_VIEW, "assigned_order", orderId, null);
    }

    public static void trackRatingChange(int stars, String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("star", stars);
        AnalyticsTracker.send(AnalyticsTracker.TYPE_CLICK, "rating_change", orderId, params);
    }

    public static void reportRating(int stars, String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("star", stars);
        AnalyticsTracker.send(AnalyticsTracker.TYPE_CLICK, "rating_submit", orderId, params);
    }

    public static void logUnlockSlide() {
        AnalyticsTracker.send(AnalyticsTracker.TYPE_CLICK, "unlock_slide", null, null);
    }

    public static void reportStartNavigation(String naviApp) {
        Map<String, Object> params = new HashMap<>();
        params.put("navi_app", naviApp);
        AnalyticsTracker.send(AnalyticsTracker.TYPE_CLICK, "navi_start", null, params);
    }

    public static void reportCloseNavigation() {
        AnalyticsTracker.send(AnalyticsTracker.TYPE_CLICK, "navi_close", null, null);
    }

    public static void reportChatSession(int sendCount, Object status, Object pageId, long startTime, long endTime) {
        Map<String, Object> params = durationParams(startTime, endTime);
        params.put("send_count", sendCount);
        params.put("status", status);
        params.put("page_id", pageId);
        AnalyticsTracker.send(AnalyticsTracker.TYPE_PAGE_EXIT, "chat_session", null, params);
    }

    // ---- page durations ----

    public static void reportPageDuration(long startTime, long endTime) {
        AnalyticsTracker.send(AnalyticsTracker.TYPE_PAGE_EXIT, "page_duration", null, durationParams(startTime, endTime));
    }

    public static void reportNaviInfoDuration(long startTime, long endTime) {
        AnalyticsTracker.send(AnalyticsTracker.TYPE_PAGE_EXIT, "navi_info", null, durationParams(startTime, endTime));
    }

    public static void reportTravelInfoDuration(long startTime, long endTime) {
        AnalyticsTracker.send(AnalyticsTracker.TYPE_PAGE_EXIT, "travel_info", null, durationParams(startTime, endTime));
    }

    public static void trackCancelDialogDuration(long startTime, long endTime) {
        AnalyticsTracker.send(AnalyticsTracker.TYPE_PAGE_EXIT, "cancel_dialog", null, durationParams(startTime, endTime));
    }
}
