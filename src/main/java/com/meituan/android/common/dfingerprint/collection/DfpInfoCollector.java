package com.meituan.android.common.dfingerprint.collection;

import android.content.Context;
import android.os.Build;

import com.meituan.android.common.dfingerprint.collection.workers.AppWorker;
import com.meituan.android.common.dfingerprint.collection.workers.DeviceWorker;
import com.meituan.android.common.dfingerprint.collection.workers.EnvironmentWorker;
import com.meituan.android.common.dfingerprint.collection.workers.UserWorker;
import com.meituan.android.common.emulatordetection.EmulatorDetectionProcessor;
import com.meituan.android.common.rootdetection.RootDetectionProcessor;
import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the device information of a fingerprint request as one JSON object, from its workers:
 * app, device, environment and user, on its context.
 */
public final class DfpInfoCollector {
    public static ChangeQuickRedirect a_4;

    public AppWorker appWorker;
    public DeviceWorker deviceWorker;
    public EnvironmentWorker environmentWorker;
    public UserWorker userWorker;
    public Context context;

    private DfpInfoCollector(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appWorker = AppWorker.create(this.context);
        this.deviceWorker = DeviceWorker.create(this.context);
        this.environmentWorker = EnvironmentWorker.create(this.context);
        this.userWorker = UserWorker.create(this.context);
    }

    public static DfpInfoCollector create(Context context) {
        return new DfpInfoCollector(context);
    }

    /** The device information as JSON text; force is recorded in the "force" field. */
    public String collect(boolean force) {
        JSONObject json = new JSONObject();
        try {
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("sdk_int", Build.VERSION.SDK_INT);
            json.put("package", context.getPackageName());
            json.put("first_install", appWorker.getFirstInstallTime());
            json.put("last_update", appWorker.getLastUpdateTime());
            json.put("installer", appWorker.getInstaller());
            json.put("android_id", deviceWorker.getAndroidId());
            json.put("device_name", deviceWorker.getDeviceName());
            json.put("proxy", deviceWorker.getProxy());
            json.put("adb", deviceWorker.getAdbEnabled());
            json.put("debugger", environmentWorker.getDebuggerConnected());
            json.put("dev_options", environmentWorker.getDevelopmentSettingsEnabled());
            json.put("uptime", userWorker.getUptime());
            json.put("root", RootDetectionProcessor.getIsRoot());
            json.put("hook", RootDetectionProcessor.getHasMalWare());
            json.put("emulator", EmulatorDetectionProcessor.getIsEmulator());
            json.put("emulator_info", EmulatorDetectionProcessor.getEmulatorInfo());
            json.put("force", force);
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }
}
