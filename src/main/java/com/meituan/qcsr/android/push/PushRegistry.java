package com.meituan.qcsr.android.push;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushService;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.api.IAuthService;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.util.DeviceInfo;

import rx.Subscriber;

/**
 * Tells the server this device's push token, so pushes for the logged-in driver reach it. Without
 * a login or a token nothing is sent.
 */
public class PushRegistry {

    /** The phone type the server expects for Android devices. */
    static final int PHONE_TYPE_ANDROID = 1;

    private static final PushRegistry INSTANCE = new PushRegistry();

    private volatile String registeredToken;

    private PushRegistry() {
    }

    public static PushRegistry getInstance() {
        return INSTANCE;
    }

    public String getToken(Context context) {
        return PushService.getToken(context);
    }

    public void register(Context context) {
        final String token = getToken(context);
        if (TextUtils.isEmpty(token) || !UserSession.getInstance().isLoggedIn()) {
            return;
        }
        ApiClient.getInstance().create(IAuthService.class)
                .setPushToken(token, DeviceInfo.getDeviceId(), PHONE_TYPE_ANDROID)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        registeredToken = token;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error("RegisterPush", token, e);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    public boolean isRegistered() {
        return registeredToken != null;
    }
}
