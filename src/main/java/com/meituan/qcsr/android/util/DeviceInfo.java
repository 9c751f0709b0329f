package com.meituan.qcsr.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.qcsr.android.MApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The device id (a random id made on first use and kept in preferences) and the device
 * fingerprint sent with a login: brand, model, release and the id as JSON text.
 */
public final class DeviceInfo {

    private static final String PREF_NAME = "qcsr_device";
    private static final String KEY_DEVICE_ID = "device_id";
    private static String deviceId;

    private DeviceInfo() {
    }

    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            Context context = MApplication.getAppContext();
            if (context == null) {
                return null;
            }
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            String saved = prefs.getString(KEY_DEVICE_ID, null);
            if (TextUtils.isEmpty(saved)) {
                saved = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_DEVICE_ID, saved).apply();
            }
            deviceId = saved;
        }
        return deviceId;
    }

    /** The fingerprint text of this device. */
    public static String getFingerprint() {
        JSONObject json = new JSONObject();
        try {
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("release", Build.VERSION.RELEASE);
            json.put("deviceId", getDeviceId());
        } catch (JSONException e) {
            // Strings only: cannot happen.
        }
        return json.toString();
    }

    /** Emits the fingerprint once, worked out on the io scheduler. */
    public static Observable<String> observeDeviceInfo() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return getFingerprint();
            }
        }).subscribeOn(Schedulers.io());
    }

    /** The same as observeDeviceInfo, started on a timer thread so the caller never waits. */
    public static Observable<String> loadAsync() {
        return Observable.timer(0, TimeUnit.MILLISECONDS).flatMap(tick -> observeDeviceInfo());
    }
}
