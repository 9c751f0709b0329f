package com.dianping.base.push.pushservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dianping.base.push.server.PushServer;

/**
 * Entry of the push SDK for the app: init names the app's message handler and channel,
 * setAppIdAndKey/setAppId the push account, start connects to the push server. Connecting gives
 * this device a push token, handed to the handler; messages the push server sends to the token are
 * handed to the handler on the main thread (deliverMessage), status changes with deliverStatus.
 */
public final class PushService {

    /** Receives what the push channel delivers to this app. */
    public interface MessageHandler {
        void onToken(Context context, String token);

        void onPassThroughMessage(Context context, String message);

        void onStatusChanged(Context context, int status);
    }

    public static final int STATUS_CONNECTED = 0;
    public static final int STATUS_DISCONNECTED = 1;

    private static volatile Context context;
    private static volatile MessageHandler handler;
    private static volatile String channel;
    private static volatile String appId;
    private static volatile String appKey;
    private static volatile String accountId;
    private static volatile boolean debug;
    private static volatile String token;
    private static volatile boolean started;

    private PushService() {
    }

    public static void init(Context appContext, MessageHandler messageHandler, String channelName) {
        context = appContext.getApplicationContext() == null ? appContext : appContext.getApplicationContext();
        handler = messageHandler;
        channel = channelName;
    }

    public static void setAppIdAndKey(String id, String key) {
        appId = id;
        appKey = key;
    }

    public static void setAppId(String id) {
        accountId = id;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    /**
     * Connects to the push server: the device gets its token (kept while the process lives) and
     * the handler is told the token and the connected status.
     */
    public static synchronized void start(Context appContext) {
        if (context == null) {
            context = appContext;
        }
        token = PushServer.get().connect(context.getPackageName(), token,
                message -> new Handler(Looper.getMainLooper()).post(() -> deliverMessage(message)));
        started = true;
        MessageHandler h = handler;
        if (h != null) {
            h.onToken(context, token);
            h.onStatusChanged(context, STATUS_CONNECTED);
        }
    }

    public static boolean isStarted() {
        return started;
    }

    /** The push token of this device, or null before start. */
    public static String getToken(Context appContext) {
        return token;
    }

    public static String getChannel() {
        return channel;
    }

    /** Hands a pass-through message of the push channel to the app's handler. */
    public static void deliverMessage(String message) {
        MessageHandler h = handler;
        if (h != null && context != null) {
            h.onPassThroughMessage(context, message);
        }
    }

    /** Hands a connection status of the push channel to the app's handler. */
    public static void deliverStatus(int status) {
        MessageHandler h = handler;
        if (h != null && context != null) {
            h.onStatusChanged(context, status);
        }
    }
}
