/*
 * Keeps a foreground service running while stored download tasks still need work. Starting the
 * service, or any connectivity broadcast, calls startDownloadThread, which launches at most one
 * DownloadThread at a time. That thread walks the tasks returned by downloadDao.query((int[])
 * null), hands tasks in status 0, 1 or 2 to DownloadManager.resume, and stores in pending whether
 * any were handed over. With nothing pending the service stops itself; when pending is true at
 * onDestroy, the service starts itself again. The pending flag and the thread reference share the
 * service's own monitor.
 */
package com.meituan.qcsr.android.download;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.util.Log;
import android.support.v4.app.NotificationCompat;

import com.meituan.qcsr.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DownloadService extends Service {
    /**
     * When this is set and PatchProxy.isSupport accepts a call, each guarded method below passes
     * its arguments to PatchProxy and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private DownloadManager downloadManager;
    private DownloadDao downloadDao;
    /**
     * True after the last scan resumed at least one task; onDestroy reads it to decide on a
     * restart, always under the service monitor.
     */
    private boolean pending = false;

    /**
     * Non-null only while a scan runs: set in startDownloadThread and cleared by the thread at its
     * end, both under the service monitor.
     */
    private DownloadThread downloadThread;

    /**
     * Every connectivity broadcast triggers a scan; it is registered in onCreate and must be
     * unregistered in onDestroy.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 7195)) {
                PatchProxy.accessDispatchVoid(new Object[]{context, intent}, this, changeQuickRedirect, false, 7195);
            } else {
                startDownloadThread();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can start this service but never bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7196)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7196);
        } else {
            super.onCreate();
            downloadManager = DownloadManager.getInstance(this);
            downloadDao = new DownloadDao(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            registerReceiver(connectivityReceiver, intentFilter);
            String title = getString(R.string.app_name);
            String message = getString(R.string.title_progress_update_app);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(DownloadService.this);
            mBuilder.setContentTitle(title).setContentText(message);
            mBuilder.setSmallIcon(R.drawable.ic_notify_text);
            mBuilder.setColor(getResources().getColor(R.color.colorPrimary));
            Notification notification = mBuilder.build();
            // From here the notification stays visible until onDestroy removes it with
            // stopForeground(true).
            startForeground(2, notification);
        }
    }

    @Override
    public void onDestroy() {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7199)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7199);
        } else {
            super.onDestroy();
            unregisterReceiver(connectivityReceiver);
            stopForeground(true);
            // If the last scan resumed tasks, the service starts itself again right away, which
            // leads to a fresh onCreate and scan.
            if (isPending()) {
                startService(new Intent(DownloadService.this, DownloadService.class));
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 7197)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 7197)).intValue();
        } else {
            startDownloadThread();
            // START_STICKY asks the system to recreate the service after it is killed; the intent
            // is never read, so a null intent on recreation changes nothing.
            return START_STICKY;
        }
    }


    private void startDownloadThread() {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7198)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7198);
        } else {
            synchronized (this) {
                // A start command or broadcast that arrives while a scan runs does nothing, so two
                // scans never overlap.
                if (downloadThread == null) {
                    downloadThread = new DownloadThread();
                    downloadThread.start();
                }
            }
        }
    }

    private void setPending(boolean pending) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(pending)}, this, changeQuickRedirect, false, 7201)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(pending)}, this, changeQuickRedirect, false, 7201);
        } else {
            synchronized (this) {
                this.pending = pending;
            }
        }
    }

    private boolean isPending() {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7200)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7200)).booleanValue();
        } else {
            synchronized (this) {
                return pending;
            }
        }
    }


    private class DownloadThread extends Thread {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void run() {
            if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7204)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7204);
            } else {
                boolean isTask = false;
                try {
                    // Statuses 0, 1 and 2 are resumed, and 9, 10 and all other statuses are left
                    // alone. For statuses [1, 9, 2], the first and third tasks are resumed and
                    // isTask ends true; for [9, 10], isTask stays false.
                    for (DownloadTask task : downloadDao.query((int[]) null)) {
                        if (task == null || task.isDeleted())
                            continue;
                        switch (task.getStatus()) {
                            case 0:
                            case 1:
                            case 2: {
                                downloadManager.resume(task);
                                isTask = true;
                                break;
                            }
                            case 9:
                            case 10: {
                                break;
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Any error, including one thrown by resume partway through the loop, ends the
                    // scan; tasks resumed before it still count in isTask.
                    Log.e("DownloadService", "Download scan failed", e);
                }
                // isTask stays false for an empty result, when no task qualified or when the scan
                // failed first, and then the service stops itself.
                setPending(isTask);
                // After stopSelf, onDestroy reads pending as false and does not restart the
                // service.
                if (!isPending()) {
                    stopSelf();
                }

                // Cleared last, on the same monitor that startDownloadThread uses, so a later
                // broadcast or start command can launch a new scan.
                synchronized (DownloadService.this) {
                    downloadThread = null;
                }
            }
        }
    }
}
