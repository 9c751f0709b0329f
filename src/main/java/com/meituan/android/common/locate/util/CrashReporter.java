/*
 * Builds a JSON crash record from a throwable, optional extra text and device and app details. It
 * trims and cleans that record, gzips it and uploads it, with a cap on uploads per calendar day.
 * report fills the record, and doReport refreshes the cap and the day's counter from the config
 * SharedPreferences. If the cap allows, reportToNetwork sends the data through the Retrofit
 * requester when one exists, or else through HttpClient. Only a successful upload advances the
 * persisted counter. All state is static and shared. init should run first: without a context the
 * cap stays at 0 and every report is refused.
 */
package com.meituan.android.common.locate.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.common.locate.provider.ProcessInfoProvider;
import com.meituan.android.common.locate.remote.RetrofitNetworkRequester;
import com.meituan.android.common.locate.reporter.ConfigCenter;
import com.meituan.metrics.traffic.reflection.a;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 崩溃日志上传
 */
public class CrashReporter {
    /**
     * Keys in the config SharedPreferences for the number of uploads made today and the time of
     * the last upload or daily reset.
     */
    private static final String PREF_KEY_HAS_REPORT_TIME = "has_report_time";
    private static final String PREF_KEY_LAST_REPORT_TIMESTAMPLE = "last_report_stample";
    /**
     * Longer messages are cut to this many characters before they are wrapped into the upload
     * body.
     */
    private static final int MAX_CRASH_STR_LENGTH = 5000;
    private static final String BASEURL = "https://crash-report.example/locate/v2/sdk/error";
    //上报协议版本
    private static final int CRASH_VERSION = 1;
    /**
     * Application context stored by init. While it is null, refreshRestrictAndCounter does
     * nothing, so the cap keeps its last value, which is 0 at start.
     */
    private static Context mContext;
    private static HttpClient mHttpClient;
    private static int mHasReportNumber = 0;//已经上报过的crash次数
    private static long mLastReportTimeStample = 0;//最后一次上报的时间戳
    /**
     * Daily cap, clamped to 0..50 when it is read. With 0, isReportPermit refuses every report.
     */
    private static long mMaxReportLimit = 0;
    /**
     * 上传接口协议体
     */
    private static class uploadBodyPojo {
        /**
         * These fields are copied into the outer JSON body in buildRequestJsonBody.
         */
        public String code = "YOUR_AUTH_CODE";//授权码
        public String key = "DroidSdk";//产品线
        public String message;
    }

    /**
     * 初始化功能
     *
     * @param context    上下文
     * @param httpClient http客户端
     */
    public synchronized static void init(Context context, HttpClient httpClient) {
        try {
            // A null context keeps any earlier mContext.
            if(context!=null && context.getApplicationContext()!=null){
                mContext= context.getApplicationContext();
            }
            // The client is replaced even by null. In that case reportToNetwork later creates a
            // default client on first use.
            mHttpClient = httpClient;
        } catch (Throwable e) {
            LogUtils.d("CrashReporter init failed");
        }

    }

    /**
     * 获取本app的包名，版本号
     *
     * @param context 上下文
     * @return 包名+版本号信息
     */
    private static String getAppInfo(Context context) {
        try {
            // Gives "package:versionName". A null context gives "no context", and any failure,
            // such as a missing package, gives an empty string.
            return context == null ? "no context" :
                    context.getApplicationContext().getPackageName() + ":" +
                            context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            LogUtils.log(CrashReporter.class, e);
            return "";
        }

    }

    /**
     * 从配置中心获取上传限制，并且获取sp中的相关记录信息
     *
     * @param context 上下文
     */
    private static void refreshRestrictAndCounter(Context context) {
        if (context == null) {
            return;
        }

        SharedPreferences sharedPreferences = ConfigCenter.getConfigSharePreference(context);
        if (sharedPreferences == null) {
            return;
        }
        // The cap and counter are read again on every report, so a changed config value applies to
        // the next report.
        mMaxReportLimit = getReportLimitFromConfigCenter(context);
        mHasReportNumber = sharedPreferences.getInt(PREF_KEY_HAS_REPORT_TIME, 0);
        mLastReportTimeStample = sharedPreferences.getLong(PREF_KEY_LAST_REPORT_TIMESTAMPLE, 0);

        // A stored time of 0 (never reported) counts as not today, so the first call also resets.
        // Storing the current time lets later calls on the same day skip this block.
        if (!isTheTimeToday(mLastReportTimeStample)) {
            //不是当天，清除上报次数
            mHasReportNumber = 0;
            sharedPreferences.edit().putInt(PREF_KEY_HAS_REPORT_TIME, mHasReportNumber).apply();
            //上报信息时，记录一下现在的时间
            mLastReportTimeStample = System.currentTimeMillis();
            sharedPreferences.edit().putLong(PREF_KEY_LAST_REPORT_TIMESTAMPLE, mLastReportTimeStample).apply();
        }
    }

    /**
     * 从配置中心获取上传限制
     *
     * @param context 上下文
     * @return 每日上报最大限制次数
     */
    private static int getReportLimitFromConfigCenter(Context context) {
        if (context == null || context.getApplicationInfo() == null) {
            return 0;
        }

        SharedPreferences sharedPreferences = ConfigCenter.getConfigSharePreference(context.getApplicationContext());
        if (sharedPreferences != null) {
            // Example: a stored 80 becomes 50, and -3 becomes 0.
            int limit = sharedPreferences.getInt("crash_upload_limit", 0);
            if (limit < 0) {
                limit = 0;
            }
            if (limit > 50) {
                limit = 50;
            }
            return limit;
        }
        return 0;
    }

    /**
     * 是否是当天
     *
     * @param theDayTimeStample 需要比对的日期时间戳
     * @return 是否是当天
     */
    private static boolean isTheTimeToday(long theDayTimeStample) {
        if (0 == theDayTimeStample) {
            return false;
        }
        try {
            Calendar now = Calendar.getInstance();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(theDayTimeStample);
            // Compares year and day-of-year in the default time zone. For example, 23:59 and 00:01
            // of the next day differ, which resets the counter.
            return now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                    && now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
        } catch (Throwable e) {
            LogUtils.log(CrashReporter.class, e);
            return false;
        }
    }

    /**
     * 调用真正的上传功能
     */
    private synchronized static void doReport(String message) {
        // The method is synchronized, so refresh, check, upload and increment run as one step. Two
        // concurrent reports therefore cannot both use the last remaining slot.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        try {
            //检测是否可以上报并上报
            refreshRestrictAndCounter(mContext);
            if (isReportPermit()) {
                // The counter grows only when the network call reports success, so failed uploads
                // do not use up the quota.
                if (reportToNetwork(restrictStrLength(message))) {
                    increaseCounter();
                }
            }
        } catch (Throwable e) {
            LogUtils.log(CrashReporter.class, e);
        }
    }

    private static String restrictStrLength(String str) {
        // The cut falls on the serialized JSON text. Example: a 7000-character string keeps its
        // first 5000 characters.
        if (str != null && str.length() > MAX_CRASH_STR_LENGTH) {
            str = str.substring(0, MAX_CRASH_STR_LENGTH);
        }
        return str;
    }

    /**
     * 调用真正的上传功能
     */
    public static void report(Throwable throwable) {
        // A null throwable stops here. The two-argument overload accepts a null throwable, because
        // Log.getStackTraceString gives an empty string for null.
        if (null == throwable) {
            return;
        }
        report(throwable, null);
    }

    /**
     * 调用真正的上传功能
     *
     * @param extraInfo 额外信息
     */
    public static void report(@Nullable Throwable throwable, @Nullable String extraInfo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("stackTrace", Log.getStackTraceString(throwable));
            // putOpt skips null values, so a null extraInfo leaves the key out.
            jsonObject.putOpt("extraInfo", extraInfo);

            appendSystemInfo(jsonObject);

            // Every failure is caught and logged, so reporting never throws to the caller.
            doReport(jsonObject.toString());
        } catch (Throwable e) {
            LogUtils.log(CrashReporter.class, e);
        }
    }

    @SuppressLint("MissingPermission")
    private static void appendSystemInfo(JSONObject jsonBody) {
        // Stays null if mContext is null, the service is missing or the permission is denied.
        // putOpt then leaves out the IMEI key.
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Throwable ignore) {

        }

        // The time is formatted in the device's default time zone at the moment of reporting, not
        // at the moment of the crash.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = dateFormat.format(new Date());
        try {
            jsonBody.putOpt("CrashVer", CRASH_VERSION);
            jsonBody.putOpt("time", time);
            jsonBody.putOpt("deviceModel", Build.MODEL);
            jsonBody.putOpt("OSVer", Build.VERSION.RELEASE);
            jsonBody.putOpt("AppInfo", getAppInfo(mContext));
            jsonBody.putOpt("IMEI", deviceId);
            jsonBody.putOpt("isMainProc", ProcessInfoProvider.getInstance(mContext).isInMainProcess());

        } catch (JSONException e) {
            LogUtils.log(CrashReporter.class, e);
        }
    }

    private static boolean isReportPermit() {
        // Example: with a cap of 5 and 5 uploads already made today, the report is refused.
        if (mHasReportNumber >= mMaxReportLimit) {
            return false;
        }
        return true;
    }

    private static void increaseCounter() {
        // The count is persisted with the current time, which keeps isTheTimeToday true for the
        // rest of the day.
        mHasReportNumber++;
        if (mContext != null) {
            SharedPreferences sharedPreferences = ConfigCenter.getConfigSharePreference(mContext);
            if (sharedPreferences != null) {
                sharedPreferences.edit().putInt(PREF_KEY_HAS_REPORT_TIME, mHasReportNumber).apply();
                sharedPreferences.edit().putLong(PREF_KEY_LAST_REPORT_TIMESTAMPLE, System.currentTimeMillis()).apply();
            }
        }
    }

    private static String buildRequestJsonBody(String message) {
        String json = null;
        if (null == message) {
            return null;
        }
        try {
            uploadBodyPojo uploadPojo = new uploadBodyPojo();
            // The message is JSON text, so line breaks appear in it as the two characters
            // backslash and n. These are replaced with '|'.
            String newMessage = message.replace("\\n", "|");
            // Removes '=', '#', '&' and literal backslash-t sequences. Example: "a=b\tc" becomes
            // "abc".
            uploadPojo.message = newMessage.replaceAll("(=|#|&|\\\\t)", "");
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("code", uploadPojo.code);
            jsonBody.put("key", uploadPojo.key);
            jsonBody.put("message", uploadPojo.message);
            json = jsonBody.toString();
        } catch (Throwable e) {
            LogUtils.d("CrashReporter json Exception");
        }
        return json;
    }

    private static boolean reportToNetwork(String message) {
        // A client created here is kept in mHttpClient for later calls. If creation fails, the
        // upload is abandoned with false.
        if (mHttpClient == null) {
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                a.a(httpClient);
                a.a(httpClient);
                mHttpClient = httpClient;
            } catch (Throwable e) {
                LogUtils.log(CrashReporter.class, e);
            }
            if (null == mHttpClient) {
                return false;
            }
        }
        // Stays null when the body cannot be built or compressed, and the method then returns
        // false without any request.
        byte[] gzData = null;
        try {
            String json = buildRequestJsonBody(message);
            if (null == json) {
                return false;
            }
            gzData = ReporterUtils.gz(json.getBytes("UTF8"));
        } catch (Throwable t) {
            LogUtils.d("CrashReporter json or gzip generate exception");
        }
        if (null != gzData) {
            RetrofitNetworkRequester retrofitNetworkRequester = RetrofitNetworkRequester.getInstance();
            LogUtils.d("crash report by retrofit");
            try {
                boolean res = false;
                // The Retrofit requester is used whenever getInstance returns one. The HttpClient
                // path runs only when it is null.
                if (null != retrofitNetworkRequester) {
                    res = requestByRetrofit(retrofitNetworkRequester, gzData);
                } else {
                    res = requestByHttpClient(gzData);
                }
                return res;
            } catch (Throwable e) {
                LogUtils.log(e);
            }
        }
        return false;
    }

    private static boolean requestByRetrofit(RetrofitNetworkRequester retrofitNetworkRequester, byte[] gzData) throws IOException {
        return retrofitNetworkRequester.reportException(gzData);
    }

    private static boolean requestByHttpClient(byte[] gzData) throws IOException {
        HttpPost post = new HttpPost(BASEURL);
        // The header marks the body as gzip data produced by ReporterUtils.gz.
        post.addHeader("gzipped", "1");
        post.setEntity(new ByteArrayEntity(gzData));
        HttpResponse response = mHttpClient.execute(post);
        // Success needs both status 200 and a response body that contains "success". Reading the
        // body with EntityUtils also consumes it.
        if ((response.getStatusLine().getStatusCode() == 200)
                && EntityUtils.toString(response.getEntity(), "UTF-8")
                .contains("success")) {
            LogUtils.d("CrashReporter report success");
            return true;
        }
        // On a non-200 status the body has not been read, so it is consumed here to free the
        // connection.
        if (response.getStatusLine().getStatusCode() != 200 && response.getEntity() != null) {
            response.getEntity().consumeContent();
        }
        return false;
    }
}
