package com.meituan.qcs.carrier;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Light entry of the report channel for SDKs: init(context, info) binds the identity provider,
 * setDebug(boolean) turns debug on (each record is then also logged with the identity fields),
 * record(tag, event, value) records one event through Carrier, or only logs it when the provider
 * says records are local only. Nothing is recorded before init.
 */
public final class CarrierLite {

    private static volatile Context sContext;
    private static volatile IdentityProvider sInfo;
    private static volatile boolean sDebug;

    private CarrierLite() {
    }

    public static void init(@NonNull Context context, @NonNull IdentityProvider info) {
        sContext = context.getApplicationContext();
        sInfo = info;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void record(@NonNull String tag, @NonNull String event, @Nullable String value) {
        IdentityProvider info = sInfo;
        if (sContext == null || info == null) {
            return;
        }
        boolean localOnly = info.isLocalOnly();
        if (sDebug || localOnly) {
            CarrierLogger.log(tag, event, "device=" + info.getDeviceId() + ", user=" + info.getUserId()
                    + ", appKey=" + info.getAppKey() + ", value=" + value);
        }
        if (localOnly) {
            return;
        }
        // The event goes to the report channel under the SDK's tag as its type.
        Carrier.recordEvent(tag, event, value == null ? "" : value);
    }
}
