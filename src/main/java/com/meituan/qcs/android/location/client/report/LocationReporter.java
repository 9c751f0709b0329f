/*
 * Turns location-client activity into telemetry. Each report method gathers fields into a map or a
 * JSONObject, tags it, and passes the serialized string to ReportManager. Location fixes go
 * through buildLocationParams, which joins the fix's own fields with buildDeviceStatus and with
 * the extra parameters held by the StatusHolder singleton; that singleton also supplies the
 * unique_id put into every report. Maps are serialized with the converter from OrderListContract,
 * and option and device maps are reparsed into JSONObject so they nest as objects rather than
 * strings. Output leaves through uploadReport for log lines, uploadEvent for named events under
 * MODULE_NAME, and reportOnceLocationError for metrics, and the only mutable state of the class
 * itself is the firstReport flag.
 */
package com.meituan.qcs.android.location.client.report;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.time.TimeUtils;
import com.meituan.qcs.android.location.client.ClientOption;
import com.meituan.qcs.android.location.client.LocationProvider;
import com.meituan.qcs.android.location.client.LocationRequestOption;
import com.meituan.qcs.android.location.client.OnceLocationOption;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.client.QcsLocationListener;
import com.meituan.qcs.android.location.client.ReportManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * All members are static, so callers use the class without creating instances. Every method starts
 * with the same PatchProxy check. Each method whose name begins with report catches any Throwable
 * and only prints it, so a failed report never reaches the location code that triggered it.
 */
public class LocationReporter {
    /**
     * Passed to every PatchProxy.isSupport call in the class. Whenever such a check succeeds, the
     * method hands its arguments to PatchProxy.accessDispatch, returns that result if it has one,
     * and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Marker annotation on the source argument of reportOnceLocation. It declares no elements, so
     * the annotated int is reported exactly as given.
     */
    public @interface OnceReportSource {
    }

    /**
     * Marker annotation on the return value of getVendorProviderCode, whose results are the
     * VENDOR_ codes below or 0.
     */
    public @interface VendorProvider {
    }

    private static final int SOURCE_UNKNOWN = 0;
    private static final int SOURCE_GPS = 1;
    private static final int SOURCE_NETWORK = 2;
    private static final int SOURCE_PASSIVE = 3;

    /**
     * Codes that getVendorProviderCode maps the exact strings "gd", "mt" and "tc" onto. Any other
     * type, or an empty one, becomes 0 instead.
     */
    public static final int VENDOR_GD = 1;
    public static final int VENDOR_MT = 2;
    public static final int VENDOR_TC = 3;

    /**
     * Module name that the three event-style reports pass to uploadEvent, so all of their events
     * are grouped under one name.
     */
    public static final String MODULE_NAME = "qcs_location";

    // 重启 Provider 时的定位上报
    public static final String RESTART_PROVIDER_EVENT = "qcs_location_monitor_restart_provider";
    // 收到一次定位回调
    public static final String ONCE_LOCATION_REPORT_EVENT = "once_location_report";
    // 连续定位回调
    public static final String CONTINUE_LOCATION_REPORT_EVENT = "continue_location_report";

    /**
     * Event name that reportOnceLocation passes to reportOnceLocationError, so every once-location
     * response also produces a metric under this name.
     */
    public static final String ONCE_LOCATION_ERROR_EVENT = "qcs.location.once.location.error";

    // 错误码移动位
    public static final int ERROR_CODE_OFFSET = 20000;

    /**
     * Cleared in the finally block of reportRestartProviderLocation. As a result, only the first
     * such call in the process reports first=true, even if building or sending that first report
     * failed.
     */
    private static boolean firstReport = true;

    /**
     * Reports a fix tied to a provider restart and sends the same JSON both as a
     * RESTART_PROVIDER_EVENT event and as a log line. The unique_id argument is stored under
     * "platform", while the "unique_id" key is taken from StatusHolder.
     */
    public static void reportRestartProviderLocation(QcsLocation location,
                                                     long timeDiff,
                                                     String unique_id) {
        // When PatchProxy finds a redirect for this method, the call is delegated to
        // accessDispatch and the body below is skipped. Every method in the class opens with this
        // pattern, each with its own argument array.
        if (PatchProxy.isSupport(new Object[]{location, new Long(timeDiff), unique_id}, null, changeQuickRedirect, true, "ac88f0f40ddbb09d5e06f213655d95c8", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{location, new Long(timeDiff), unique_id}, null, changeQuickRedirect, true, "ac88f0f40ddbb09d5e06f213655d95c8");
            return;
        }
        try {
            Map<String, Object> params = buildLocationParams(location);
            // buildLocationParams returns null whenever anything inside it throws, including when
            // location is null. In that case the report still goes out, carrying only the fields
            // added below.
            if (params == null) {
                params = new HashMap<>();
            }
            // These puts run after the location fields and extra params are merged. They therefore
            // overwrite any extra parameter with the same key; for example, an extra "tag" entry
            // is replaced by "restart_provider".
            params.put("unique_id", StatusHolder.getInstance().getUniqueId());
            params.put("time_diff", timeDiff);
            params.put("first", firstReport);
            params.put("platform", unique_id);
            params.put("tag", "restart_provider");
            String paramJson = OrderListContract.getJsonConverter().toJson(params);
            uploadEvent(MODULE_NAME, RESTART_PROVIDER_EVENT, paramJson);
            // The same string feeds both channels. uploadEvent and uploadReport each drop it
            // without sending if the converter returned null or an empty string.
            uploadReport(paramJson);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            firstReport = false;
        }
    }

    /**
     * 用于打点上报单次定位结果
     */
    public static void reportOnceLocation(QcsLocation location,
                                          long timeDiff,
                                          @OnceReportSource int source,
                                          String unique_id) {
        if (PatchProxy.isSupport(new Object[]{location, new Long(timeDiff), new Integer(source), unique_id}, null, changeQuickRedirect, true, "9abca588b1de629ee5b83549fb38a0e1", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{location, new Long(timeDiff), new Integer(source), unique_id}, null, changeQuickRedirect, true, "9abca588b1de629ee5b83549fb38a0e1");
            return;
        }
        try {
            // A null result from buildLocationParams is handled as in the restart report: an empty
            // map receives only the keys added below.
            Map<String, Object> params = buildLocationParams(location);
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("unique_id", StatusHolder.getInstance().getUniqueId());
            params.put("source", source);
            params.put("time_diff_report", timeDiff);
            params.put("platform", unique_id);
            params.put("tag", "once_location");
            if (location != null) {
                // time_diff_callback is the gap between the fix time and its callback time; for
                // example, a time of 1000 and a callback time of 1250 give 250. A fix time of 0
                // gives -1 instead, and a null location leaves the key out.
                params.put("time_diff_callback", (location.getTime() != 0l ? (location.getCallbackTime() - location.getTime()) : -1L));
            }
            // Every call also emits a metric. Its stage is source plus ERROR_CODE_OFFSET, so
            // source 2 becomes 20002, and its step is timeDiff narrowed to int. The metric is sent
            // before the event and log line, so it goes out even if serialization below throws.
            reportOnceLocationError(ONCE_LOCATION_ERROR_EVENT, source + ERROR_CODE_OFFSET, (int) timeDiff, null);
            String paramJson = OrderListContract.getJsonConverter().toJson(params);
            uploadEvent(MODULE_NAME, ONCE_LOCATION_REPORT_EVENT, paramJson);
            // "reason" is added after paramJson was built. The event copy therefore lacks it, and
            // only the log line serialized next carries reason=response.
            params.put("reason", "response");
            uploadReport(OrderListContract.getJsonConverter().toJson(params));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens a fix into one map of its fields plus device status and extras. It returns null
     * instead of throwing when any read fails, for example when location is null, so every caller
     * has to handle a null result.
     */
    public static Map<String, Object> buildLocationParams(QcsLocation location) {
        // For methods that return a value, the dispatched result is cast and returned in place of
        // the map built below.
        if (PatchProxy.isSupport(new Object[]{location}, null, changeQuickRedirect, true, "d98343727c5dfa21565a55de5444a288", 5188146770730811392L)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{location}, null, changeQuickRedirect, true, "d98343727c5dfa21565a55de5444a288");
        }
        try {
            StatusHolder holder = StatusHolder.getInstance();
            Map<String, Object> params = new HashMap<>();
            params.put("time", location.getTime());
            params.put("latitude", location.getLatitude());
            params.put("longitude", location.getLongitude());
            params.put("horizontal_accuracy", location.getAccuracy());
            params.put("callback_time", location.getCallbackTime());
            // vertical_accuracy is read only on API 26 and above. A NoSuchMethodError on that call
            // is caught here, so the remaining fields are still collected, just without this key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    params.put("vertical_accuracy", location.getVerticalAccuracyMeters());
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                }
            }
            params.put("bearing", location.getBearing());
            params.put("speed", location.getSpeed());
            params.put("location_provider", location.getProvider());
            params.put("sub_provider", location.getSubProvider());

            // The vendor type string is stored as a small number from getVendorProviderCode, never
            // as the raw string.
            params.put("vendor_provider", getVendorProviderCode(location.getVendorType()));
            params.put("valid", location.isValid());

            // Device status and then extras are merged last, so on a key clash the later map wins.
            // For example, an extra named "speed" would replace the fix's speed, and an extra
            // named "interval" would replace the device status interval.
            params.putAll(buildDeviceStatus());
            Map<String, String> extra = holder.getExtraParams();
            if (extra != null) {
                params.putAll(extra);
            }
            return params;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes a fresh snapshot of thirteen values from StatusHolder on every call. Unlike the other
     * builders it has no try block, so an exception reaches the caller; every caller in this class
     * invokes it inside its own try.
     */
    public static Map<String, Object> buildDeviceStatus() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "708e1fafdec9bb8bbcafc79a52d66a6f", 5188146770730811392L)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "708e1fafdec9bb8bbcafc79a52d66a6f");
        }
        Map<String, Object> deviceStatus = new HashMap<>();
        StatusHolder holder = StatusHolder.getInstance();
        deviceStatus.put("interval", holder.getInterval());
        deviceStatus.put("wifi_state", holder.getWifiState());
        deviceStatus.put("wifi_scan_force", holder.getWifiScanForce());
        deviceStatus.put("gps_state", holder.getGpsState());
        deviceStatus.put("nlp_state", holder.getNlpState());
        deviceStatus.put("bt_state", holder.getBtState());
        deviceStatus.put("network_type", holder.getNetworkType());
        deviceStatus.put("bt_state_permission", holder.getBtStatePermission());
        deviceStatus.put("wifi_state_permission", holder.getWifiStatePermission());
        deviceStatus.put("fine_location_permission", holder.getFineLocationPermission());
        deviceStatus.put("coarse_location_permission", holder.getCoarseLocationPermission());
        deviceStatus.put("foreground", holder.getForeground());
        deviceStatus.put("root", holder.getRoot());
        return deviceStatus;
    }

    @VendorProvider
    private static int getVendorProviderCode(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, null, changeQuickRedirect, true, "df32e3d15aadf1a5dd58d3f5c62edfb1", 5188146770730811392L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{type}, null, changeQuickRedirect, true, "df32e3d15aadf1a5dd58d3f5c62edfb1");
        }
        // A null or empty type gives 0, the same code as an unrecognised one.
        if (TextUtils.isEmpty(type)) {
            return 0;
        }
        int res;
        // The comparison is exact and case-sensitive, so "GD" or " gd" falls through to 0.
        if ("gd".equals(type)) {
            res = VENDOR_GD;
        } else {
            if ("mt".equals(type)) {
                res = VENDOR_MT;
            } else if ("tc".equals(type)) {
                res = VENDOR_TC;
            } else {
                res = 0;
            }
        }
        return res;
    }

    /**
     * Reports each fix of a continuous request and sends one JSON both as a
     * CONTINUE_LOCATION_REPORT_EVENT event and as a log line. Session and platform are copied as
     * given.
     */
    public static void reportContinuousLocation(QcsLocation location,
                                                String platform,
                                                long session,
                                                int timeDiff) {
        if (PatchProxy.isSupport(new Object[]{location, platform, new Long(session), new Integer(timeDiff)}, null, changeQuickRedirect, true, "cbdc25f4bbea486668f253b944c2c1b9", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{location, platform, new Long(session), new Integer(timeDiff)}, null, changeQuickRedirect, true, "cbdc25f4bbea486668f253b944c2c1b9");
            return;
        }
        try {
            // As in the other fix reports, a null from buildLocationParams is replaced by an empty
            // map, so the session keys below are still reported.
            Map<String, Object> params = buildLocationParams(location);
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("unique_id", StatusHolder.getInstance().getUniqueId());
            params.put("platform", platform);
            params.put("session", session);
            // A negative timeDiff leaves time_diff out entirely; for example, -1 yields no key
            // rather than a negative value.
            if (timeDiff >= 0) {
                params.put("time_diff", timeDiff);
            }
            if (params != null) {
                params.put("tag", "report_location");
                String json = OrderListContract.getJsonConverter().toJson(params);
                uploadEvent(MODULE_NAME, CONTINUE_LOCATION_REPORT_EVENT, json);
                uploadReport(json);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a location request with the original options, the calculated options and the current
     * device status. Only the log channel is used; no event is sent.
     */
    public static void reportRequestLocation(LocationRequestOption mOriginOption, LocationRequestOption mCalcOption, QcsLocationListener listener) {
        if (PatchProxy.isSupport(new Object[]{mOriginOption, mCalcOption, listener}, null, changeQuickRedirect, true, "d85edc19b87c50b207175a9a434918ee", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{mOriginOption, mCalcOption, listener}, null, changeQuickRedirect, true, "d85edc19b87c50b207175a9a434918ee");
            return;
        }
        try {
            JSONObject reportObj = new JSONObject();
            reportObj.put("tag", "request_location");
            reportObj.put("unique_id", StatusHolder.getInstance().getUniqueId());

            Map<String, Object> paramMap = null;
            // A null option, or a map build that fails, leaves origin_option out. Otherwise the
            // map is serialized and reparsed into a JSONObject so it nests as an object instead of
            // a quoted string.
            if (mOriginOption != null) {
                paramMap = buildRequestOptionMap(mOriginOption);
            }
            if (paramMap != null) {
                String jsonStr = OrderListContract.getJsonConverter().toJson(paramMap);
                if (!TextUtils.isEmpty(jsonStr)) {
                    reportObj.put("origin_option", new JSONObject(jsonStr));
                }
            }

            // paramMap is reset here, so a null calc option cannot carry the origin map over into
            // calc_option.
            paramMap = null;
            if (mCalcOption != null) {
                paramMap = buildRequestOptionMap(mCalcOption);
            }
            if (paramMap != null) {
                String jsonStr = OrderListContract.getJsonConverter().toJson(paramMap);
                if (!TextUtils.isEmpty(jsonStr)) {
                    reportObj.put("calc_option", new JSONObject(jsonStr));
                }
            }

            // Device status is nested the same way. Since buildDeviceStatus has no catch of its
            // own, a failure there ends this report in the outer catch.
            paramMap = buildDeviceStatus();
            if (paramMap != null) {
                String jsonStr = OrderListContract.getJsonConverter().toJson(paramMap);
                if (!TextUtils.isEmpty(jsonStr)) {
                    reportObj.put("device_status", new JSONObject(jsonStr));
                }
            }

            // JSONObject.put with a null value would remove the key, so a null listener simply
            // leaves it absent. A non-null listener is stored as the object itself and written out
            // through its toString when reportObj is serialized.
            if (listener != null) {
                reportObj.put("listener", listener);
            }

            uploadReport(reportObj.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs that the request made for listener was cancelled. A null listener omits the "listener"
     * key but still sends the line.
     */
    public static void reportCancelRequest(QcsLocationListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "970ad880c2276845775ec03c3b9a55b8", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "970ad880c2276845775ec03c3b9a55b8");
            return;
        }
        try {
            JSONObject reportObj = new JSONObject();
            reportObj.put("unique_id", StatusHolder.getInstance().getUniqueId());
            reportObj.put("tag", "cancel_request");

            if (listener != null) {
                reportObj.put("listener", listener);
            }
            uploadReport(reportObj.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a provider restart with the original request options and the client options. Each part
     * is left out when its argument is null or its map cannot be built.
     */
    public static void reportRestartProviderRequest(LocationRequestOption mOriginOption, ClientOption mClientOption) {
        if (PatchProxy.isSupport(new Object[]{mOriginOption, mClientOption}, null, changeQuickRedirect, true, "3d3a19166ed25a85b697d60836c60f16", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{mOriginOption, mClientOption}, null, changeQuickRedirect, true, "3d3a19166ed25a85b697d60836c60f16");
            return;
        }
        try {
            JSONObject reportObj = new JSONObject();
            reportObj.put("unique_id", StatusHolder.getInstance().getUniqueId());
            reportObj.put("tag", "restart_provider");

            Map<String, Object> paramMap = null;
            if (mOriginOption != null) {
                paramMap = buildRequestOptionMap(mOriginOption);
            }
            if (paramMap != null) {
                String jsonStr = OrderListContract.getJsonConverter().toJson(paramMap);
                if (!TextUtils.isEmpty(jsonStr)) {
                    reportObj.put("origin_option", new JSONObject(jsonStr));
                }
            }

            // paramMap is reset so that a null client option cannot reuse the request option map
            // under client_option.
            paramMap = null;
            if (mClientOption != null) {
                paramMap = buildClientOptionMap(mClientOption);
            }
            if (paramMap != null) {
                String jsonStr = OrderListContract.getJsonConverter().toJson(paramMap);
                if (!TextUtils.isEmpty(jsonStr)) {
                    reportObj.put("client_option", new JSONObject(jsonStr));
                }
            }

            uploadReport(reportObj.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs a newly set client option. Only the interval and use_last_location values chosen by
     * buildClientOptionMap are carried.
     */
    public static void reportSetClientOption(ClientOption option) {
        if (PatchProxy.isSupport(new Object[]{option}, null, changeQuickRedirect, true, "4b5939a1936dfb499accbef25f0c8b89", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{option}, null, changeQuickRedirect, true, "4b5939a1936dfb499accbef25f0c8b89");
            return;
        }
        try {
            JSONObject reportObj = new JSONObject();

            reportObj.put("unique_id", StatusHolder.getInstance().getUniqueId());
            reportObj.put("tag", "set_client_option");

            Map<String, Object> paramMap = null;
            if(option != null) {
                paramMap = buildClientOptionMap(option);
            }
            if(paramMap != null){
                String jsonStr = OrderListContract.getJsonConverter().toJson(paramMap);
                if (!TextUtils.isEmpty(jsonStr)) {
                    reportObj.put("client_option", new JSONObject(jsonStr));
                }
            }

            uploadReport(reportObj.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs that provider was added, together with the names of every listed provider and the
     * current device status.
     */
    public static void reportAddProvider(String provider, List<LocationProvider> list) {
        if (PatchProxy.isSupport(new Object[]{provider, list}, null, changeQuickRedirect, true, "8d372c85ed8da1d25113becf13f41862", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{provider, list}, null, changeQuickRedirect, true, "8d372c85ed8da1d25113becf13f41862");
            return;
        }
        try {
            JSONObject reportObj = new JSONObject();

            reportObj.put("unique_id", StatusHolder.getInstance().getUniqueId());
            reportObj.put("tag", "add_provider");
            reportObj.put("name", provider);

            StringBuilder builder = new StringBuilder();
            if (list != null) {
                // Each name is followed by "<->", so providers named "gps" and "network" become
                // "gps<->network<->". A null or empty list gives "".
                for (LocationProvider p : list) {
                    builder.append(p.getName());
                    builder.append("<->");
                }
            }

            Map<String, Object> status = buildDeviceStatus();
            if (status != null) {
                String jsonStr = OrderListContract.getJsonConverter().toJson(status);
                if (!TextUtils.isEmpty(jsonStr)) {
                    reportObj.put("device_status", new JSONObject(jsonStr));
                }
            }
            reportObj.put("provider_list", builder.toString());

            uploadReport(reportObj.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null option or when a getter throws. Callers treat null as a reason to
     * leave the client_option key out.
     */
    private static Map<String, Object> buildClientOptionMap(ClientOption info) {
        if (PatchProxy.isSupport(new Object[]{info}, null, changeQuickRedirect, true, "333f80bc46955e8d0a4cc653dff60e6e", 5188146770730811392L)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{info}, null, changeQuickRedirect, true, "333f80bc46955e8d0a4cc653dff60e6e");
        }
        if (info == null) {
            return null;
        }
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("interval", info.getInterval());
            map.put("use_last_location", info.getUseLastLocation());
            return map;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Same contract as buildClientOptionMap: null in, or a throwing getter, gives null, and the
     * caller then omits the option key.
     */
    private static Map<String, Object> buildRequestOptionMap(LocationRequestOption option) {
        if (PatchProxy.isSupport(new Object[]{option}, null, changeQuickRedirect, true, "ec6d7feca921d272d549d6fa4d3b34c0", 5188146770730811392L)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{option}, null, changeQuickRedirect, true, "ec6d7feca921d272d549d6fa4d3b34c0");
        }
        if (option == null) {
            return null;
        }
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("interval", option.getInterval());
            map.put("use_gps", option.getUseGps());
            map.put("refresh_city", option.getRefreshCity());
            return map;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Logs the start of a single-shot request. It shares the once_location tag with the
     * reason=response line from reportOnceLocation and the reason=cancel line from
     * reportOnceLocationCancel, differing from them by reason.
     */
    public static void reportOnceLocationRequest(QcsLocationListener listener, OnceLocationOption option) {
        if (PatchProxy.isSupport(new Object[]{listener, option}, null, changeQuickRedirect, true, "010c2775bd519e2b50b45f767303fa94", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{listener, option}, null, changeQuickRedirect, true, "010c2775bd519e2b50b45f767303fa94");
            return;
        }
        try {
            JSONObject reportObj = new JSONObject();
            reportObj.put("unique_id", StatusHolder.getInstance().getUniqueId());
            reportObj.put("tag", "once_location");
            reportObj.put("reason", "request");
            reportObj.put("listener", listener.toString());
            if (option != null) {
                // The option is logged as its description string, not as a nested object.
                reportObj.put("option", option.getDescription());
            }
            Map<String, Object> status = buildDeviceStatus();
            if (status != null) {
                String jsonStr = OrderListContract.getJsonConverter().toJson(status);
                if (!TextUtils.isEmpty(jsonStr)) {
                    reportObj.put("device_status", new JSONObject(jsonStr));
                }
            }
            uploadReport(reportObj.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs the cancellation of a single-shot request, tagged once_location with reason cancel.
     */
    public static void reportOnceLocationCancel(QcsLocationListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "9182d88d0cac021037fc9658634cd645", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "9182d88d0cac021037fc9658634cd645");
            return;
        }
        try {
            JSONObject reportObj = new JSONObject();
            reportObj.put("unique_id", StatusHolder.getInstance().getUniqueId());
            reportObj.put("tag", "once_location");
            reportObj.put("reason", "cancel");
            reportObj.put("listener", listener.toString());
            uploadReport(reportObj.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a provider state change. The device_status block is read at the moment of the call, so
     * it reflects whatever StatusHolder holds after the change was recorded there.
     */
    public static void reportProviderChanged() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "091aad67c3b787b38e3c8ca4d226c82e", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "091aad67c3b787b38e3c8ca4d226c82e");
            return;
        }
        try {
            JSONObject reportObj = new JSONObject();
            reportObj.put("tag", "provider_changed");
            reportObj.put("unique_id", StatusHolder.getInstance().getUniqueId());
            Map<String, Object> status = buildDeviceStatus();
            if (status != null) {
                String jsonStr = OrderListContract.getJsonConverter().toJson(status);
                if (!TextUtils.isEmpty(jsonStr)) {
                    reportObj.put("device_status", new JSONObject(jsonStr));
                }
            }
            uploadReport(reportObj.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same structure as reportProviderChanged, tagged wifi_changed.
     */
    public static void reportWifiChanged() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1cb607517d749673e8c5bc3de98cdd95", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1cb607517d749673e8c5bc3de98cdd95");
            return;
        }
        try {
            JSONObject reportObj = new JSONObject();
            reportObj.put("tag", "wifi_changed");
            reportObj.put("unique_id", StatusHolder.getInstance().getUniqueId());
            Map<String, Object> status = buildDeviceStatus();
            if (status != null) {
                String jsonStr = OrderListContract.getJsonConverter().toJson(status);
                if (!TextUtils.isEmpty(jsonStr)) {
                    reportObj.put("device_status", new JSONObject(jsonStr));
                }
            }
            uploadReport(reportObj.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same structure as reportProviderChanged, tagged bluetooth_changed.
     */
    public static void reportBluetoothChanged() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9b79cfa79a43e75dc4d14a0bd52a2d71", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9b79cfa79a43e75dc4d14a0bd52a2d71");
            return;
        }
        try {
            JSONObject reportObj = new JSONObject();
            reportObj.put("tag", "bluetooth_changed");
            reportObj.put("unique_id", StatusHolder.getInstance().getUniqueId());
            Map<String, Object> status = buildDeviceStatus();
            if (status != null) {
                String jsonStr = OrderListContract.getJsonConverter().toJson(status);
                if (!TextUtils.isEmpty(jsonStr)) {
                    reportObj.put("device_status", new JSONObject(jsonStr));
                }
            }
            uploadReport(reportObj.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Single exit for log lines. A null or empty string is dropped without calling ReportManager,
     * which happens when a caller's converter returned nothing.
     */
    public static void uploadReport(String logInfo) {
        if (PatchProxy.isSupport(new Object[]{logInfo}, null, changeQuickRedirect, true, "955c1f46a984ef9fff0aa66ee7aaf205", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{logInfo}, null, changeQuickRedirect, true, "955c1f46a984ef9fff0aa66ee7aaf205");
            return;
        }
        if (!TextUtils.isEmpty(logInfo)) {
            ReportManager.getInstance().log(logInfo);
        }
    }

    /**
     * 用于打点上报错误情况
     */
    public static void reportOnceLocationError(String event, int stage, int step, String info) {
        if (PatchProxy.isSupport(new Object[]{event, new Integer(stage), new Integer(step), info}, null, changeQuickRedirect, true, "1e8608618edd43f9141b3b6d3de6cbdb", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{event, new Integer(stage), new Integer(step), info}, null, changeQuickRedirect, true, "1e8608618edd43f9141b3b6d3de6cbdb");
            return;
        }
        // The timestamp is taken before the metric call, from TimeUtils rather than the system
        // clock.
        long timestamp = TimeUtils.now();
        try {
            // Only event, stage, step and info vary between calls; every other argument is fixed.
            // Any Throwable from ReportManager is printed and swallowed.
            ReportManager.getInstance().reportMetric(timestamp,
                    event,
                    0,
                    0,
                    stage,
                    0,
                    0,
                    step,
                    null,
                    info,
                    10);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a named event under module. A null or empty paramJson is dropped, so no event is sent
     * without a payload, while module and event are passed on unchecked.
     */
    public static void uploadEvent(String module, String event, String paramJson) {
        if (PatchProxy.isSupport(new Object[]{module, event, paramJson}, null, changeQuickRedirect, true, "df78a7b9748fabd46a9ab5842829ef34", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{module, event, paramJson}, null, changeQuickRedirect, true, "df78a7b9748fabd46a9ab5842829ef34");
            return;
        }
        if (!TextUtils.isEmpty(paramJson)) {
            ReportManager.getInstance().reportEvent(module, event, paramJson);
        }
    }
}
