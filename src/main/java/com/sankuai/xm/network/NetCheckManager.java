package com.sankuai.xm.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.base.util.net.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the device's network (its receiver is registered for CONNECTIVITY_CHANGE when the
 * connection client starts) and tells the listeners of each change.
 */
public final class NetCheckManager {
    public static ChangeQuickRedirect patchRedirect;

    /** Holds the one manager. */
    public static final class Holder {
        public static final NetCheckManager INSTANCE = new NetCheckManager();

        private Holder() {
        }
    }

    /** Hears network changes; info is null when no network is up. */
    public interface NetworkChangeListener {
        void onNetworkChanged(NetworkInfo info);
    }

    /** Receives CONNECTIVITY_CHANGE and passes the active network on. */
    public class NetworkReceiver extends BroadcastReceiver {
        public NetworkReceiver(Object unused) {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = null;
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                info = cm == null ? null : cm.getActiveNetworkInfo();
            } catch (RuntimeException e) {
                NetLog.logError(e.getMessage());
            }
            NetworkUtils.setNetworkType(NetworkUtils.getNetworkType(info));
            notifyChanged(info);
        }
    }

    public Context context;
    public NetworkReceiver receiver;
    public final List<NetworkChangeListener> listeners = new ArrayList<>();

    private NetCheckManager() {
    }

    public static NetCheckManager getInstance() {
        return Holder.INSTANCE;
    }

    void notifyChanged(NetworkInfo info) {
        List<NetworkChangeListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (NetworkChangeListener l : copy) {
            l.onNetworkChanged(info);
        }
    }
}
