/*
 * Listens for connectivity broadcasts and asks a TrafficMonitor to schedule work whenever the
 * device is on a Wi-Fi or mobile connection. start must run first: it stores the context and
 * monitor, then registers this receiver for the connectivity-change action with that context. Each
 * broadcast then checks the current connection type through NetworkType.getConnType and, for wifi
 * or mobile, calls schedule(30000L) on the monitor. Most methods first check PatchProxy for a
 * redirect on patchRedirect.
 */
package com.meituan.qcs.android.nettraffic.core.strategy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meituan.qcs.android.nettraffic.bean.NetworkType;
import com.meituan.qcs.android.nettraffic.core.TrafficMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkTypeChange extends BroadcastReceiver implements TrafficStrategy {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set by start and used both to register the receiver and for every connection check in
     * onReceive.
     */
    private Context context;
    private TrafficMonitor listener;

    public NetworkTypeChange() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ce84679c38841b435c31b5dcb7ad592c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ce84679c38841b435c31b5dcb7ad592c", new Class[0], Void.TYPE);
        }
    }

    @Override
    public final void start(Context context, TrafficMonitor listener) {
        if (!PatchProxy.isSupport(new Object[]{context, listener}, this, patchRedirect, false, "2577228decf016675800ff11c71f9bb3", 4611686018427387904L, new Class[]{Context.class, TrafficMonitor.class}, Void.TYPE)) {
            // Both fields are assigned before register(), which reads this.context. If a broadcast
            // arrived before start, onReceive would find both fields still null.
            this.context = context;
            this.listener = listener;
            register();
        } else {
            PatchProxy.accessDispatch(new Object[]{context, listener}, this, patchRedirect, false, "2577228decf016675800ff11c71f9bb3", new Class[]{Context.class, TrafficMonitor.class}, Void.TYPE);
        }
    }

    private void register() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a43a39522cce72274e47b5a47f505d92", 4611686018427387904L, new Class[0], Void.TYPE)) {
            IntentFilter filter = new IntentFilter();
            // This is the platform's connectivity-change broadcast action; registering with this
            // receiver routes each such broadcast to onReceive.
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            this.context.registerReceiver(this, filter);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a43a39522cce72274e47b5a47f505d92", new Class[0], Void.TYPE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, "bec37783fef28be0c11e284e40fb2257", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            // Looks up the current connection type with the context saved in start, not the one
            // passed to onReceive.
            NetworkType type = NetworkType.getConnType(this.context);
            // Connection types other than wifi and mobile schedule nothing on the monitor.
            if (type.equals(NetworkType.wifi) || type.equals(NetworkType.mobile)) {
                // Every qualifying broadcast passes the same value, 30000L, whichever of the two
                // types was seen.
                this.listener.schedule(30000L);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, "bec37783fef28be0c11e284e40fb2257", new Class[]{Context.class, Intent.class}, Void.TYPE);
        }
    }
}
