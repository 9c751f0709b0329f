package com.meituan.qcs.carrier;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Light entry of the report channel for SDKs: a(Context, f) binds the identity provider,
 * a(boolean) turns debug on, a(tag, event, value) records one event with the identity fields.
 * Nothing is recorded before a(Context, f).
 */
public final class b {

    private static volatile Context sContext;
    private static volatile f sInfo;
    private static volatile boolean sDebug;

    private b() {
    }

    public static void a(@NonNull Context context, @NonNull f info) {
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
        f info = sInfo;
        if (sContext == null || info == null) {
            return;
        }
        CarrierLogger.log(tag, event, "device=" + info.a() + ", user=" + info.b()
                + ", appKey=" + info.d() + (sDebug ? ", debug" : "") + ", value=" + value);
    }
}
