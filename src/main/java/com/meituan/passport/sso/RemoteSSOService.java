/*
 * A bound service that hands out SSO information over a binder to other apps. onBind returns one
 * stub: its getSSOInfo delegates to SSOInfoProvider with the service as context, and its
 * onTransact first maps the calling uid to a package name and dispatches the call only if
 * CallerVerifier accepts that package. On API 26 and above, onCreate also puts the service in the
 * foreground, showing a notification on a channel it creates.
 */
package com.meituan.passport.sso;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RemoteSSOService extends Service {

    public static final String ACTION = "com.meituan.android.intent.action.remotessoservice";
    private static final int NOTIFICATION_ID = -37201;
    /**
     * Built once in the constructor and returned from every onBind, so all bound clients share
     * this single stub.
     */
    private IRemoteSSOService.Stub binder;

    public RemoteSSOService() {
        binder = new IRemoteSSOService.Stub() {
            @Override
            public SSOInfo getSSOInfo() throws RemoteException {
                return SSOInfoProvider.getSSOInfo(RemoteSSOService.this);
            }

            @Override
            public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                    throws RemoteException {
                // Only callers whose package passes verification may use this binder
                String pkgName = null;
                // A uid can map to several packages, but only the first listed one is verified; if
                // the uid resolves to no package, the transaction is rejected at 41 before any
                // dispatch.
                String[] pkgList = getPackageManager().getPackagesForUid(getCallingUid());
                if (pkgList != null && pkgList.length > 0) {
                    pkgName = pkgList[0];
                }
                if (pkgName == null) {
                    return false;
                }
                // The && short-circuits, so super.onTransact, which unmarshals the call and
                // reaches getSSOInfo, runs only after verification succeeds.
                return CallerVerifier.verify(RemoteSSOService.this, pkgName) &&
                        super.onTransact(code, data, reply, flags);
            }
        };
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Below API 26 the service runs without a foreground notification.
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        try {
            // Any Throwable from startForeground is caught and only printed, so onCreate still
            // completes.
            startForeground(NOTIFICATION_ID, createForegroundNotification());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification createForegroundNotification() {
        // The class name serves as the channel id, so every creation reuses the same channel.
        String id = getClass().getName();
        String name = "Passport_channel";
        NotificationChannel notificationChannel =
                new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.createNotificationChannel(notificationChannel);
        }
        // The notification is built with an empty title and empty text.
        return new Notification.Builder(this, id).setContentTitle("").setContentText("").build();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
