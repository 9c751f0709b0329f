/*
 * Assembles the JSON record uploaded for one log file. Per-upload data (creation time and file
 * info) lives on each instance, while device and app details sit in static fields shared by all
 * instances. init fills those static fields from a Context and should run before getJson;
 * otherwise the record carries only the defaults. getJson merges both sets into one object,
 * leaving out any value still null.
 */
package com.meituan.android.common.locate.log.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.meituan.android.common.locate.provider.ProcessInfoProvider;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * Description: 上传服务器的日志格式，包括公共参数，文件名称，以及具体的内容
 */
public class LogUploadContentModel {
    public static final String LOGER_FORMAT_VERSION = "1.6";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String UserID, UUID, IMEI, sdk_version, phone_model, system_version, logger_version, packageInfo;
    private static boolean isDebug; //是否是debug环境
    /**
     * Stays true until init asks ProcessInfoProvider, so records serialized before init report the
     * main process.
     */
    private static boolean isMainProcess = true;
    private String time, UploadFileInfo;

    public LogUploadContentModel(String UploadFileInfo2) {
        Object[] objArr = {UploadFileInfo2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cedebc3d5f585e9a4442a14e9f55b855", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cedebc3d5f585e9a4442a14e9f55b855");
            return;
        }
        // Time is fixed when the instance is created, in a fixed locale, not when getJson runs.
        this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        this.UploadFileInfo = UploadFileInfo2;
    }

    @SuppressLint("MissingPermission")
    public static void init(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "a145c0771db238e1940dd73cab8a8cdc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "a145c0771db238e1940dd73cab8a8cdc");
            return;
        }
        // Each call overwrites the shared fields, so the last Context passed applies to every
        // instance.
        phone_model = Build.MODEL;
        system_version = Build.VERSION.RELEASE;
        isDebug = LocationUtils.isBuildConfigDebug(context);
        logger_version = LOGER_FORMAT_VERSION;
        // Reading the device id can throw, for example without the phone-state permission. The
        // error is swallowed and IMEI keeps whatever value it had before.
        try {
            IMEI = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Throwable e) {
        }
        packageInfo = getPackageInfo(context);
        isMainProcess = ProcessInfoProvider.getInstance(context).isInMainProcess();
    }

    public String getJson() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "26d30b0dcbf1d084e77c91dcbd418328", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "26d30b0dcbf1d084e77c91dcbd418328");
        }
        JSONObject json = new JSONObject();
        try {
            // Static fields never set are null and putOpt drops them. The two booleans are always
            // written, and content holds the file info given to the constructor.
            json.putOpt("time", this.time);
            json.putOpt("phone_model", phone_model);
            json.putOpt("system_version", system_version);
            json.putOpt("UserID", UserID);
            json.putOpt("UUID", UUID);
            json.putOpt("IMEI", IMEI);
            json.putOpt("sdk_version", sdk_version);
            json.putOpt("logger_version", logger_version);
            json.putOpt("content", this.UploadFileInfo);
            json.putOpt("isDebug", isDebug);
            json.putOpt("packageInfo", packageInfo);
            json.putOpt("isMainProc", isMainProcess);
            return json.toString();
        } catch (JSONException e) {
            LogUtils.log(getClass(), e);
            return null;
        }
    }

    private static String getPackageInfo(Context context) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect2, true, "65454e1e6576f8311548b4cb3a71b18c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect2, true, "65454e1e6576f8311548b4cb3a71b18c");
        }
        // Produces "packageName:versionName", for example "com.example.app:2.3.1". If the version
        // lookup throws, null is returned and the record omits packageInfo.
        String applicationName = context.getApplicationContext().getPackageName();
        PackageManager packageManager = context.getPackageManager();
        try {
            return applicationName + ":" + packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            LogUtils.log(LogUploadContentModel.class, e);
            return null;
        }
    }
}
