// Stand-in for the network SDK's global settings (com.dianping.nvnetwork.NVGlobal): the app's
// identity, the union id source and the foreground/background state the SDK tags requests with.
package com.dianping.nvnetwork;

import android.content.Context;

public final class NVGlobal {

    /** Supplies the device's union id. */
    public interface UnionIdProvider {
        String getUnionId();
    }

    private static Context sContext;
    private static int sAppId;
    private static int sSource;
    private static String sChannel;
    private static UnionIdProvider sUnionIdProvider;
    private static volatile boolean sBackground;
    private static volatile boolean sDebug;
    private static volatile boolean sEnableTunnel;

    private NVGlobal() {
    }

    public static synchronized void init(Context context, int appId, int source, String channel, UnionIdProvider unionIdProvider) {
        sContext = context == null ? null : context.getApplicationContext();
        sAppId = appId;
        sSource = source;
        sChannel = channel;
        sUnionIdProvider = unionIdProvider;
    }

    public static boolean isInit() {
        return sContext != null;
    }

    public static Context context() {
        return sContext;
    }

    public static int appId() {
        return sAppId;
    }

    public static int source() {
        return sSource;
    }

    public static String channel() {
        return sChannel;
    }

    public static String unionId() {
        UnionIdProvider provider = sUnionIdProvider;
        String id = provider == null ? null : provider.getUnionId();
        return id == null ? "" : id;
    }

    public static void setBackground(boolean background) {
        sBackground = background;
    }

    public static boolean background() {
        return sBackground;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean debug() {
        return sDebug;
    }

    /** The tunnel (long-link) channel is not stood in for; requests always go over HTTP. */
    public static void setEnableTunnel(boolean enable) {
        sEnableTunnel = enable;
    }
}
