/* Stand-in for the map SDK's MapsInitializer: remembers the context and environment the app sets up. */
package com.sankuai.meituan.mapsdk.maps;

import android.content.Context;

import com.sankuai.meituan.mapsdk.maps.model.MTMapEnv;

public final class MapsInitializer {
    private static Context sContext;
    private static MTMapEnv sEnv = MTMapEnv.RELEASE;

    private MapsInitializer() {
    }

    public static void initMapSDK(Context context, int mapType, String appId, String uuid, Object extra) {
        sContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void initMapSDK(Context context) {
        initMapSDK(context, 0, null, null, null);
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setMTMapEnv(MTMapEnv env) {
        sEnv = env;
    }

    public static void initMapSDK(Context context, int mapType, int appId, String uuid, Object extra) {
        initMapSDK(context, mapType, String.valueOf(appId), uuid, extra);
    }
}
