/*
 * Builds the request URL for the remote location configuration, then turns the server's JSON reply
 * into a LocationConfig and stores it in a per-process SharedPreferences file.
 * getHttpClientRequestUrl adds fixed app parameters, the host app's name and version, the last
 * request timestamp and the device ID when each is available. updateLocationConfig(Context,
 * String) parses the reply, filling some absent keys from the stored preferences, and checks the
 * vaild_platform list with isVaild. Only when that check passes does it hand the config through
 * the LocationConfig overload to updateConfigPreference. Every method first asks PatchProxy
 * whether a replacement is registered via changeQuickRedirect and, if so, returns that dispatch
 * result instead of running its own body.
 */
package com.meituan.android.common.locate.reporter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.android.common.locate.provider.ApplicationInfos;
import com.meituan.android.common.locate.provider.LocateSdkVersionProvider;
import com.meituan.android.common.locate.provider.ProcessInfoProvider;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigCenter {

    /**
     * Keys that are read from the server JSON are also the SharedPreferences keys their values are
     * stored under, so renaming one changes both what the server must send and where stored values
     * are found.
     */
    public static final String CLEAR_COLLECTOR_JAR = "clear_collector_jar";
    public static final String LOCATE_WIFI_SCAN_INTERVAL_TIME = "loc_wifi_interval";
    public static final String COLLECT_WIFI_SCAN_INTERVAL_TIME = "coll_wifi_interval";
    public static final String COLLECT_WIFI_SCAN_DURATION_TIME = "coll_wifiscan_duration";
    public static final String COLLECT_INERTIAL_DURATION_TIME = "coll_inert_duration";
    public static final String COLLECT_INERTIAL_TIMINGCOLLECT_INTERVAL_TIME = "coll_inert_interval";
    public static final String GEARS_ADDITIONAL_INFO_ENABLE = "gears_has_additional_info";
    public static final String INTERVAL = "interval";
    public static final String LAST_TIME_UPDATE_CONFIG = "last_time_request_new_config";
    public static final String JAR_UPDATE_TIME = "update_time";
    public static final String LAST_JAR_UPDATE_TIME = "last_update_time";
    public static final String GPS_MODE = "gps_mode";
    public static final String ENABLE_REPORT = "enable_report";
    public static final String ENABLE_ALOG_WRITE = "enable_alog_write";
    public static final String ENABLE_ALOG_UPLOAD = "enable_alog_upload";
    public static final String ENABLE_SUBPROCESS_MEGREZ_MODULE = "enable_subprocess_megrez";
    public static final String ALOG_UPLOAD_MOBILE_DATA_VOLUMN = "alog_mobile_data_volumn";
    public static final String ENABLE_MEGREZ_SENSOR_MODULE = "enable_megrez_1";
    public static final String REPO_URL = "repo_url_new";
    public static final String CTRL_ENABLE_COLLECTOR_JAR = "ctrl_enable_collector_jar";
    public static final String CRASH_DAILY_UPLOAD_LIMIT = "crash_upload_limit";
    public static final String MAX_ALOG_UPLOAD_NUMBER_LIMIT = "alog_upload_limit";
    public static final String MAX_APPS_COLL = "maxAppsColl";
    public static final String FS_UPLOAD_APPS_MIN = "fs_upload_apps_min";
    public static final String IS_UPLOAD_APPLIST = "is_upload_applist";
    public static final String ENABLE_REPORT_APP_INFO = "enable_report_app_info";
    public static final String REPORT_APP_INFO_TIME = "report_app_info_time";
    public static final String COLLECT_FILTER_GPS_DISTANCE = "collector_filter_gps_distance";
    public static final String ASSIST_LOC_SERVER_CHANNEL = "assist_loc_server_channel";
    public static final String ASSIST_LOC_LOCAL_CHANNEL = "assist_loc_local_channel"; //端上辅助定位渠道
    public static final String ASSIST_LOC_MODE = "assist_loc_mode";
    public static final String ASSIST_LOC_INTERVAL = "assist_loc_interval";//辅助定位周期, 端上辅助定位周期
    public static final String VAILD_PLATFORM = "vaild_platform"; //以 ; 分隔的平台名列表

    /**
     * Base endpoint; getHttpClientRequestUrl appends every query parameter to it.
     */
    private static final String NEW_CONFIG_URL = "https://config.example/locate/v2/sdk/config";

    /**
     * Serves both as the floor for a server-sent INTERVAL and as the fallback when neither the
     * JSON nor the preferences hold one.
     */
    private static final int INTERVAL_DEFAULT = 600000;
    /**
     * Prefix of the preferences file name; getConfigSharePreference appends the process name to
     * it.
     */
    private static final String CONFIG_CONTER = "location_config_center";

    /**
     * PatchProxy.isSupport checks this at the top of each method; when it reports support, the
     * method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The file name is CONFIG_CONTER followed by the dir-safe process name, so each process reads
     * and writes its own copy and a config stored in one process is not seen by another.
     */
    public static final SharedPreferences getConfigSharePreference(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "e5b0081e6f1a89b1bc8bc4da5ad2fb60", 4611686018427387904L)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "e5b0081e6f1a89b1bc8bc4da5ad2fb60");
        }
        // 每个进程使用各自的配置文件
        return context.getSharedPreferences(CONFIG_CONTER + ProcessInfoProvider.getInstance(context).getDirSafeProcessName(), Context.MODE_PRIVATE);
    }

    /**
     * Builds the config request URL by appending query parameters to NEW_CONFIG_URL in a fixed
     * order; optional parameters are simply left out when their value is unavailable.
     */
    @SuppressLint("MissingPermission")
    public static String getHttpClientRequestUrl(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "659b2731dcda17f77b2ad20e174e07c7", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "659b2731dcda17f77b2ad20e174e07c7");
        }
        String urlHost = NEW_CONFIG_URL;
        Uri.Builder builder = Uri.parse(urlHost).buildUpon();
        // These three parameters are constant and sent on every request, whatever the context.
        builder.appendQueryParameter("appname", "group");
        builder.appendQueryParameter("platform", "android");
        builder.appendQueryParameter("version", "2.8");
        // The source app's package name and version come from the LocateSdkVersionProvider
        // singleton, not from the context.
        if (context != null) {
            LocateSdkVersionProvider lsp = LocateSdkVersionProvider.getInstance();
            builder.appendQueryParameter("source_appname", lsp.getAppPackageName());
            builder.appendQueryParameter("source_appver", lsp.getAppVersion());
        }
        // A stored value of 0 means no request time was recorded, so a first request carries no
        // timestamp parameter.
        long mLastestRequestTime = getConfigSharePreference(context).getLong(
                LAST_TIME_UPDATE_CONFIG, 0);
        if (mLastestRequestTime != 0) {
            builder.appendQueryParameter("timestamp",
                    String.valueOf(mLastestRequestTime));
        }
        // Any Throwable here, for example a SecurityException when the phone-state permission is
        // missing, only drops the IMEI parameter and the URL is still returned.
        try {
            // 获取IMEI可能失败，失败时不带该参数
            builder.appendQueryParameter("IMEI", ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE))
                    .getDeviceId());
        } catch (Throwable e) {
        }
        return builder.toString();
    }

    /**
     * Writes every LocationConfig field to the per-process preferences, with one edit and apply
     * per key. Fields that updateLocationConfig(String) did not fill from the JSON are still
     * written with whatever the config holds, so the stored values for those keys are replaced
     * too.
     */
    public static void updateConfigPreference(Context context,
                                              LocationConfig config) {
        if (PatchProxy.isSupport(new Object[]{context, config}, null, changeQuickRedirect, true, "6f5bcc27c1493b198f2a2d3756bafbce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, config}, null, changeQuickRedirect, true, "6f5bcc27c1493b198f2a2d3756bafbce");
            return;
        }
        // A null context or config leaves the stored preferences untouched.
        if (context == null || config == null) {
            return;
        }
        SharedPreferences preferences = getConfigSharePreference(context);
        preferences.edit().putInt(GPS_MODE, config.getGpsMode()).apply();
        preferences.edit().putBoolean(ENABLE_REPORT, config.isEnableReport()).apply();
        preferences.edit().putString(REPO_URL, config.getRepoUrl()).apply();
        preferences.edit().putLong(JAR_UPDATE_TIME, config.getUpdateTime()).apply();
        preferences.edit().putLong(LAST_JAR_UPDATE_TIME, config.getLastUpdateJar()).apply();
        preferences.edit().putLong(INTERVAL, config.getInterval()).apply();
        preferences.edit().putBoolean(CLEAR_COLLECTOR_JAR, config.isClearCollectorJar()).apply();
        preferences.edit().putLong(LOCATE_WIFI_SCAN_INTERVAL_TIME, config.getLocateWifiScanInterval()).apply();
        preferences.edit().putLong(COLLECT_WIFI_SCAN_INTERVAL_TIME, config.getCollectWifiScanInterval()).apply();
        preferences.edit().putInt(CRASH_DAILY_UPLOAD_LIMIT, config.getCrashDailyUploadLimit()).apply();
        preferences.edit().putLong(COLLECT_INERTIAL_DURATION_TIME, config.getCollectInertDurationTime()).apply();
        preferences.edit().putLong(COLLECT_INERTIAL_TIMINGCOLLECT_INTERVAL_TIME, config.getCollectInertIntervalTime()).apply();
        preferences.edit().putLong(COLLECT_WIFI_SCAN_DURATION_TIME, config.getCollectWifiScanDurationTime()).apply();
        preferences.edit().putBoolean(ENABLE_MEGREZ_SENSOR_MODULE, config.isEnableMegrezSensorModule()).apply();
        preferences.edit().putBoolean(ENABLE_ALOG_WRITE, config.isEnableAlogWrite()).apply();
        preferences.edit().putBoolean(ENABLE_ALOG_UPLOAD, config.isEnableAlogUpload()).apply();
        preferences.edit().putLong(ALOG_UPLOAD_MOBILE_DATA_VOLUMN, config.getAlogByMobileDataVolumn()).apply();
        preferences.edit().putBoolean(ENABLE_SUBPROCESS_MEGREZ_MODULE, config.isEnableSubprocessMegrez()).apply();
        preferences.edit().putInt(MAX_APPS_COLL, config.getMaxAppsColl()).apply();
        preferences.edit().putInt(FS_UPLOAD_APPS_MIN, config.getFsAppsMin()).apply();
        preferences.edit().putInt(MAX_ALOG_UPLOAD_NUMBER_LIMIT, config.getAlogUploadLimit()).apply();
        preferences.edit().putBoolean(ENABLE_REPORT_APP_INFO, config.isReportAppInfo()).apply();
        preferences.edit().putLong(REPORT_APP_INFO_TIME, config.getAppInfoReportInterval()).apply();
        preferences.edit().putInt(COLLECT_FILTER_GPS_DISTANCE, config.getCollectorGpsMinDistanceFilter()).apply();
        preferences.edit().putString(ASSIST_LOC_SERVER_CHANNEL, config.getAssistLocChannel()).apply();
    }

    /**
     * Thin entry point for an already built config; after the same null guard it delegates
     * straight to updateConfigPreference.
     */
    public static void updateLocationConfig(Context context, LocationConfig config) {
        if (PatchProxy.isSupport(new Object[]{context, config}, null, changeQuickRedirect, true, "471c949921c774e9cd897e0850b714b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, config}, null, changeQuickRedirect, true, "471c949921c774e9cd897e0850b714b2");
        } else {
            if (context == null || config == null) {
                return;
            }
            updateConfigPreference(context, config);
        }
    }

    /**
     * Parses a server reply and persists it only if the reply is valid JSON, every present key has
     * the expected type, and isVaild accepts its platform list. If any of these fails, nothing is
     * written.
     */
    public static void updateLocationConfig(Context context, String result) {
        if (PatchProxy.isSupport(new Object[]{context, result}, null, changeQuickRedirect, true, "7a50c2d86b192e3619a8137fda7e332f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, result}, null, changeQuickRedirect, true, "7a50c2d86b192e3619a8137fda7e332f");
            return;
        }
        // A null or empty reply is ignored and leaves the stored config unchanged.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        LocationConfig config = new LocationConfig();
        try {
            JSONObject json = new JSONObject(result);
            // Read before the keys are checked so that the keys with an else branch below keep
            // their last stored value when the server omits them.
            SharedPreferences preferences = getConfigSharePreference(context);
            if (json.has(ENABLE_REPORT)) {
                config.setEnableReport(json.getBoolean(ENABLE_REPORT));
            } else {
                config.setEnableReport(preferences.getBoolean(ENABLE_REPORT, false));
            }
            if (json.has(INTERVAL)) {
                long interval = json.getLong(INTERVAL);
                // Values below INTERVAL_DEFAULT are raised to it: 300000 becomes 600000, while
                // 900000 is kept. A value taken from the preferences is not clamped again.
                interval = interval < INTERVAL_DEFAULT ? INTERVAL_DEFAULT : interval;
                config.setInterval(interval);
            } else {
                config.setInterval(preferences.getLong(INTERVAL, INTERVAL_DEFAULT));
            }
            // This key has no stored fallback; when it is absent the config keeps the initial
            // value of the new LocationConfig, and that value is what gets saved.
            if (json.has(GPS_MODE)) {
                config.setGpsMode(json.getInt(GPS_MODE));
            }
            if (json.has(JAR_UPDATE_TIME)) {
                config.setUpdateTime(json.getLong(JAR_UPDATE_TIME));
            } else {
                config.setUpdateTime(preferences.getLong(JAR_UPDATE_TIME, 0L));
            }
            if (json.has(REPO_URL)) {
                config.setRepoUrl(json.getString(REPO_URL));
            } else {
                config.setRepoUrl(preferences.getString(REPO_URL, ""));
            }
            if (json.has(LOCATE_WIFI_SCAN_INTERVAL_TIME)) {
                config.setLocateWifiScanInterval(json.getLong(LOCATE_WIFI_SCAN_INTERVAL_TIME));
            } else {
                config.setLocateWifiScanInterval(preferences.getLong(LOCATE_WIFI_SCAN_INTERVAL_TIME, 0L));
            }
            if (json.has(COLLECT_WIFI_SCAN_INTERVAL_TIME)) {
                config.setCollectWifiScanInterval(json.getLong(COLLECT_WIFI_SCAN_INTERVAL_TIME));
            } else {
                config.setCollectWifiScanInterval(preferences.getLong(COLLECT_WIFI_SCAN_INTERVAL_TIME, 0L));
            }
            if (json.has(COLLECT_WIFI_SCAN_DURATION_TIME)) {
                config.setCollectWifiScanDurationTime(json.getLong(COLLECT_WIFI_SCAN_DURATION_TIME));
            } else {
                config.setCollectWifiScanDurationTime(preferences.getLong(COLLECT_WIFI_SCAN_DURATION_TIME, 0L));
            }
            if (json.has(ALOG_UPLOAD_MOBILE_DATA_VOLUMN)) {
                config.setAlogByMobileDataVolumn(json.getLong(ALOG_UPLOAD_MOBILE_DATA_VOLUMN));
            } else {
                config.setAlogByMobileDataVolumn(preferences.getLong(ALOG_UPLOAD_MOBILE_DATA_VOLUMN, 0L));
            }
            if (json.has(COLLECT_INERTIAL_DURATION_TIME)) {
                config.setCollectInertDurationTime(json.getLong(COLLECT_INERTIAL_DURATION_TIME));
            } else {
                config.setCollectInertDurationTime(preferences.getLong(COLLECT_INERTIAL_DURATION_TIME, 0L));
            }
            if (json.has(COLLECT_INERTIAL_TIMINGCOLLECT_INTERVAL_TIME)) {
                config.setCollectInertIntervalTime(json.getLong(COLLECT_INERTIAL_TIMINGCOLLECT_INTERVAL_TIME));
            } else {
                config.setCollectInertIntervalTime(preferences.getLong(COLLECT_INERTIAL_TIMINGCOLLECT_INTERVAL_TIME, 0L));
            }
            if (json.has(CRASH_DAILY_UPLOAD_LIMIT)) {
                config.setCrashDailyUploadLimit(json.getInt(CRASH_DAILY_UPLOAD_LIMIT));
            } else {
                config.setCrashDailyUploadLimit(preferences.getInt(CRASH_DAILY_UPLOAD_LIMIT, 0));
            }
            // From here on, apart from LAST_JAR_UPDATE_TIME, keys missing from the JSON are not
            // read back from the preferences, so the new LocationConfig's initial values are saved
            // in their place.
            if (json.has(CLEAR_COLLECTOR_JAR)) {
                config.setClearCollectorJar(json.getBoolean(CLEAR_COLLECTOR_JAR));
            }
            // Always taken from the stored value and never from the JSON, so this entry is written
            // back unchanged.
            config.setLastUpdateJar(preferences.getLong(LAST_JAR_UPDATE_TIME, 0L));
            if (json.has(ENABLE_MEGREZ_SENSOR_MODULE)) {
                config.setEnableMegrezSensorModule(json.getBoolean(ENABLE_MEGREZ_SENSOR_MODULE));
            }
            if (json.has(ENABLE_ALOG_UPLOAD)) {
                config.setEnableAlogUpload(json.getBoolean(ENABLE_ALOG_UPLOAD));
            }
            if (json.has(ENABLE_SUBPROCESS_MEGREZ_MODULE)) {
                config.setEnableSubprocessMegrez(json.getBoolean(ENABLE_SUBPROCESS_MEGREZ_MODULE));
            }
            if (json.has(MAX_ALOG_UPLOAD_NUMBER_LIMIT)) {
                config.setAlogUploadLimit(json.getInt(MAX_ALOG_UPLOAD_NUMBER_LIMIT));
            }
            if (json.has(ENABLE_ALOG_WRITE)) {
                config.setEnableAlogWrite(json.getBoolean(ENABLE_ALOG_WRITE));
            }
            if (json.has(MAX_APPS_COLL)) {
                config.setMaxAppColl(json.getInt(MAX_APPS_COLL));
            }
            if (json.has(FS_UPLOAD_APPS_MIN)) {
                config.setFsAppsMin(json.getInt(FS_UPLOAD_APPS_MIN));
            }
            if (json.has(ENABLE_REPORT_APP_INFO)) {
                config.setReportAppInfo(json.getBoolean(ENABLE_REPORT_APP_INFO));
            }
            if (json.has(REPORT_APP_INFO_TIME)) {
                config.setAppInfoReportInterval(json.getLong(REPORT_APP_INFO_TIME));
            }
            if (json.has(COLLECT_FILTER_GPS_DISTANCE)) {
                config.setCollectorGpsMinDistanceFilter(json.getInt(COLLECT_FILTER_GPS_DISTANCE));
            }
            if (json.has(ASSIST_LOC_SERVER_CHANNEL)) {
                config.setAssistLocChannel(json.getString(ASSIST_LOC_SERVER_CHANNEL));
            }

            // Stays null when the server sends no platform list, and isVaild treats null as
            // accepted.
            String vaild_platform = null;
            if (json.has(VAILD_PLATFORM)) {
                vaild_platform = json.getString(VAILD_PLATFORM);
            }

            // The platform check runs only after every field has been parsed, so a rejected reply
            // is logged and the stored config stays as it was.
            if(!isVaild(vaild_platform, context)){
                LogUtils.d("ConfigCenter is not vaild " + VAILD_PLATFORM + " " + vaild_platform);
                return;
            }

            // Resolves to the LocationConfig overload because config is statically typed as
            // LocationConfig, which then runs updateConfigPreference.
            updateLocationConfig(context, config);
        } catch (JSONException e) {
            LogUtils.d(e.getLocalizedMessage());
        }
    }

    /**
     * Decides whether a reply applies to this app by matching ApplicationInfos.platformName,
     * ignoring case, against a ';'-separated list. A null list accepts the reply; a null context,
     * missing ApplicationInfos or empty platform name rejects it.
     */
    private static boolean isVaild(String vaildPlatform, Context context){
        if (PatchProxy.isSupport(new Object[]{vaildPlatform, context}, null, changeQuickRedirect, true, "02295b08b85ffe8f023c3659e4e1c6fc", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{vaildPlatform, context}, null, changeQuickRedirect, true, "02295b08b85ffe8f023c3659e4e1c6fc");
        } else {
            if(context == null){
                LogUtils.d("ConfigCenter isVaild context null");
                return false;
            }
            if(vaildPlatform == null){
                LogUtils.d("ConfigCenter isVaild " + VAILD_PLATFORM + " null so vaild true");
                return true;
            }
            // String.split drops trailing empty pieces but keeps leading and middle ones: "a;;b;"
            // gives ["a", "", "b"], and the loop skips the empty piece.
            String[] platform = vaildPlatform.split(";");
            if(platform == null){
                LogUtils.d("ConfigCenter isVaild platform null, " + VAILD_PLATFORM + " " + vaildPlatform);
                return false;
            }
            // split always returns at least one element for a non-empty string, and an empty
            // string gives [""], which the loop skips, so it ends with false.
            if(platform.length <= 0){
                LogUtils.d("ConfigCenter isVaild platform.length < 1, " + VAILD_PLATFORM + " " + vaildPlatform);
                return false;
            }
            ApplicationInfos applicationInfos = ApplicationInfos.getInstance(context);
            if(applicationInfos == null){
                LogUtils.d("ConfigCenter isVaild applicationInfos null");
                return false;
            }
            // Without a platform name nothing can match, so any non-null list is rejected here
            // before the loop runs.
            if(TextUtils.isEmpty(applicationInfos.platformName)) {
                LogUtils.d("ConfigCenter isVaild applicationInfos.platformName null");
                return false;
            }
            // The first entry that matches ends the search. For example, "ios;Android" with
            // platformName "android" skips "ios", matches "Android" ignoring case and returns
            // true, while a list with no match returns false.
            boolean isVaild = false;
            for(String tmp : platform){
                LogUtils.d("ConfigCenter tmp " + tmp);
                if(TextUtils.isEmpty(tmp)){
                    continue;
                }
                if(applicationInfos.platformName.equalsIgnoreCase(tmp)){
                    isVaild = true;
                    break;
                }
            }
            LogUtils.d("ConfigCenter isVaild platformName " + applicationInfos.platformName + " " + VAILD_PLATFORM + " " + vaildPlatform + " isVaild " + isVaild);
            return isVaild;
        }
    }
}
