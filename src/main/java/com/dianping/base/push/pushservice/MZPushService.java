/*
 * Background service whose creation starts push initialization through PushServiceInitializer; it
 * allows no binding and does no work per start request.
 */
package com.dianping.base.push.pushservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dianping.base.push.pushservice.util.PushServiceInitializer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MZPushService extends Service {

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "82227c27377635f603f9f5149e27dc5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "82227c27377635f603f9f5149e27dc5a");
            return;
        }
        super.onCreate();
        // Initialization runs once per service instance, after the base onCreate.
        PushServiceInitializer.initialize(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (PatchProxy.isSupport(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, patchRedirect, false, "4a266dec503816e4081f91973f9d138d", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, patchRedirect, false, "4a266dec503816e4081f91973f9d138d")).intValue();
        }
        // With START_NOT_STICKY the system does not recreate the service after killing it unless
        // new start requests arrive.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "55f19bbefd0797dbb8533e3fedb5e783", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "55f19bbefd0797dbb8533e3fedb5e783");
            return;
        }
        // Passing true also removes any foreground notification before the service is torn down.
        stopForeground(true);
        super.onDestroy();
    }
}
