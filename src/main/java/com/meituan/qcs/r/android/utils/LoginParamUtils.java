package com.meituan.qcs.r.android.utils;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The device half of the parameters sent with a passport login request: the device description
 * (brand, model, system release and device id as JSON text), worked out once per request.
 */
public final class LoginParamUtils {

    private LoginParamUtils() {
    }

    /** The device description text for a login request. */
    public static String getParam() {
        JSONObject json = new JSONObject();
        try {
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("release", Build.VERSION.RELEASE);
            json.put("deviceId", DeviceUtils.getDeviceId());
        } catch (JSONException e) {
            // Strings only: cannot happen.
        }
        return json.toString();
    }

    /** Emits {@link #getParam()} once, worked out on the io scheduler. */
    public static Observable<String> observeParam() {
        return Observable.fromCallable(LoginParamUtils::getParam).subscribeOn(Schedulers.io());
    }
}
