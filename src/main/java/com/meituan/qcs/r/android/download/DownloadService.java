/*
 * Runs as a started foreground service that holds the shared DownloadHelper instance. onCreate
 * builds a notification from the app name and a progress string on a fixed channel id and promotes
 * the service to the foreground with it. onStartCommand asks the system to recreate the service
 * after it is killed, and onDestroy drops the foreground state and, when restartOnDestroy is set,
 * starts the service again. Most methods first offer the call to PatchProxy and skip their own
 * body when it is accepted.
 */
package com.meituan.qcs.r.android.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.meituan.qcs.r.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DownloadService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DownloadHelper downloader;
    /**
     * Starts false in the constructor; read under this object's lock by isRestartOnDestroy, and
     * when true it makes onDestroy start the service again.
     */
    private boolean restartOnDestroy;

    public DownloadService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9dff0d4d3dac2aa748b541624f40d32",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "e9dff0d4d3dac2aa748b541624f40d32", new Class[0], Void.TYPE);
            return;
        }
        this.restartOnDestroy = false;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da6a07e44a8f8aff309220cf12674aa1",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "da6a07e44a8f8aff309220cf12674aa1", new Class[0], Void.TYPE);
            return;
        }
        super.onCreate();
        // Obtained once per service creation from DownloadHelper's shared instance.
        this.downloader = DownloadHelper.getInstance(this);
        String title = getString(R.string.app_name);
        String text = getString(R.string.title_progress_update_app);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                "com.meituan.qcs.r.android.service_download_channel");
        builder.setContentTitle(title).setContentText(text);
        builder.setSmallIcon(R.drawable.ic_notify_text);
        builder.setColor(getResources().getColor(R.color.colorPrimary));
        // Foreground status needs a visible notification; stopForeground in onDestroy removes it
        // again.
        startForeground(2, builder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 1 is START_STICKY: after the system kills the process it recreates the service, possibly
        // with a null intent, which this method never reads.
        return 1;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6297992d96347c7b8e1e10eaa3e6a72c",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "6297992d96347c7b8e1e10eaa3e6a72c", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // true also removes the notification posted by startForeground.
        stopForeground(true);
        if (isRestartOnDestroy()) {
            startService(new Intent(this, DownloadService.class));
        }
    }

    /**
     * Reads the flag inside synchronized(this) so a value written under the same lock on another
     * thread is seen here.
     */
    private boolean isRestartOnDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6611054d3533249451849ae1be4bf464",
                4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "6611054d3533249451849ae1be4bf464", new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean restart;
        synchronized (this) {
            restart = this.restartOnDestroy;
        }
        return restart;
    }
}
