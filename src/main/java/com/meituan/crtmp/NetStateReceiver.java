/*
 * Through register, keeps one receiver for connectivity-change broadcasts in a static field and
 * turns each such broadcast into a connected or disconnected notification that is reported to
 * EventReporter and passed to a NetworkStateListener. register creates and registers a receiver
 * only when the field is empty, so a second call with another listener is ignored. unregister
 * clears the field so register can run again. onReceive reads the active network on every
 * broadcast instead of tracking the previous state, so repeated broadcasts can repeat the same
 * notification.
 */
package com.meituan.crtmp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.rtmp.base.RtmpLogger;
import com.meituan.rtmp.base.report.EventReporter;

/**
 * 检测网络连接状况变化的广播接收器
 */
public class NetStateReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * android网络状态改变action
     */
    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    public static NetStateReceiver instance;

    private NetworkStateListener listener;

    public static void register(@NonNull Context context, @NonNull NetworkStateListener listener) {

        if (instance != null) {
            RtmpLogger.log("receiver has exist");
            return;
        }
        instance = new NetStateReceiver(listener);
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(CONNECTIVITY_ACTION);
            context.registerReceiver(instance, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unregister(@NonNull Context context) {

        try {
            if (instance != null) {
                context.unregisterReceiver(instance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even if unregisterReceiver threw, so the next register call always builds a new
        // receiver.
        instance = null;
    }

    public NetStateReceiver(NetworkStateListener listener) {

        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Intents with no action are ignored, and of the rest only the connectivity action is
        // handled.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        if (CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager and no active network both end up as a disconnected
            // notification below.
            NetworkInfo networkInfo = manager != null ? manager.getActiveNetworkInfo() : null;
            if (networkInfo != null) {
                if (networkInfo.isConnected()) {
                    RtmpLogger.log("[receiver]:network change to connected");
                    notifyConnected();
                } else {
                    RtmpLogger.log("[receiver]:network change to disconnected");
                    notifyDisconnected();
                }
            } else {
                RtmpLogger.log("[receiver]:network change to disconnected");
                notifyDisconnected();
            }
        }
    }

    private void notifyDisconnected() {

        // The event is reported even when no listener is set.
        EventReporter.report("network", "disconnect");
        if (listener != null) {
            listener.onNetworkDisconnected();
        }
    }

    private void notifyConnected() {

        EventReporter.report("network", "connect");
        if (listener != null) {
            listener.onNetworkConnected();
        }
    }

}
