package com.meituan.android.common.dfingerprint.collection;

import android.content.Context;
import android.os.Build;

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
 * app (b_3), device (c), environment (d_3) and user (e_3), on the context f.
 */
public final class DfpInfoCollector {
    public static ChangeQuickRedirect a_4;

    public com.meituan.android.common.dfingerprint.collection.workers.AppWorker b_3;
    public DeviceWorker c;
    public EnvironmentWorker d_3;
    public UserWorker e_3;
    public Context f;

    private DfpInfoCollector(Context context) {
        this.f = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.b_3 = com.meituan.android.common.dfingerprint.collection.workers.AppWorker.a(f);
        this.c = DeviceWorker.a(f);
        this.d_3 = EnvironmentWorker.a(f);
        this.e_3 = UserWorker.a(f);
    }

    public static DfpInfoCollector a(Context context) {
        return new DfpInfoCollector(context);
    }

    /** The device information as JSON text; force is recorded in the "force" field. */
    public String a(boolean force) {
        JSONObject json = new JSONObject();
        try {
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("sdk_int", Build.VERSION.SDK_INT);
            json.put("package", f.getPackageName());
            json.put("first_install", b_3.g());
            json.put("last_update", b_3.d());
            json.put("installer", b_3.a());
            json.put("android_id", c.m());
            json.put("device_name", c.q());
            json.put("proxy", c.p());
            json.put("adb", c.s());
            json.put("debugger", d_3.a());
            json.put("dev_options", d_3.b());
            json.put("uptime", e_3.l());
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
