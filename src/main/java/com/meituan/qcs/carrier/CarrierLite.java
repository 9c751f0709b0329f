package com.meituan.qcs.carrier;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Light entry of the report channel for SDKs: a(Context, IdentityProvider) binds the identity provider,
 * a(boolean) turns debug on (each record is then also logged with the identity fields),
 * a(tag, event, value) records one event through Carrier. Nothing is recorded before a(Context, IdentityProvider).
 */
public final class CarrierLite {

    private static volatile Context sContext;
    private static volatile IdentityProvider sInfo;
    private static volatile boolean sDebug;

    private CarrierLite() {
    }

    public static void a(@NonNull Context context, @NonNull IdentityProvider info) {
        sContext = context.getApplicationContext();
        sInfo = info;
    }

    public static void a(boolean debug) {
        sDebug = debug;
    }

    public static boolean a() {
        return sDebug;
    }

    public static void a(@NonNull String tag, @NonNull String event, @Nullable String value) {
        IdentityProvider info = sInfo;
        if (sContext == null || info == null) {
            return;
        }
        if (sDebug) {
            CarrierLogger.log(tag, event, "device=" + info.a() + ", user=" + info.b()
                    + ", appKey=" + info.d() + ", value=" + value);
        }
        // The event goes to the report channel under the SDK's tag as its type.
        Carrier.recordEvent(tag, event, value == null ? "" : value);
    }
}
