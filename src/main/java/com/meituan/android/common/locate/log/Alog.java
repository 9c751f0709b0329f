/*
 * Stores locate and BLE log records through LogWriter and uploads them through LogUploader, using
 * one static instance that init sets up. Type 0 means locate and type 1 means BLE throughout.
 * Writes are gated by LogConfig.isWriteEnabled, formatted on the calling thread and written on
 * BackgroundExecutor. Uploads are scheduled on LocationExecutor's handler after init and again
 * each time Wi-Fi reports connected. doUpload checks network and config, keeps at most one upload
 * per type in flight with two volatile flags, and runs the upload in an AsyncTaskCompat.
 */
package com.meituan.android.common.locate.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.meituan.android.common.locate.log.model.LogInitializer;
import com.meituan.android.common.locate.log.model.LogRecord;
import com.meituan.android.common.locate.provider.WifiInfoProvider;
import com.meituan.android.common.locate.remote.RemoteRequester;
import com.meituan.android.common.locate.util.AsyncTaskCompat;
import com.meituan.android.common.locate.util.BackgroundExecutor;
import com.meituan.android.common.locate.util.LocationExecutor;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;

import okhttp3.OkHttpClient;

public class Alog {
    public static final boolean WRITE_LOCATE_LOG = true;
    public static final boolean WRITE_BLE_LOG = true;

    private static final String TAG_PREFIX = "Alog ";

    /**
     * Set only by init; the static helpers other than w call getInstance() without a null check,
     * so they need init to have run first.
     */
    private static Alog instance;

    private Context context;
    private LogUploader uploader;
    private LogConfig config;
    /**
     * Set inside synchronized doUpload and cleared in onPostExecute; volatile so the cleared value
     * is seen by later doUpload calls.
     */
    private volatile boolean locateUploading = false;
    private volatile boolean bleUploading = false;

    public Alog(Context context, RemoteRequester worker, OkHttpClient okHttpClient) {
        this.context = context;
        LogInitializer.init(context);
        config = new LogConfig(context);
        // The uploader gets the same LogConfig instance that this class checks before uploading.
        uploader = new LogUploader(context, worker, okHttpClient, config);
        // From here on each Wi-Fi connect schedules a further pair of uploads.
        registerWifiReceiver(context);
    }

    public static void init(Context context, RemoteRequester worker, OkHttpClient okHttpClient) {
        // Each call replaces the instance and, through the constructor, registers another
        // receiver.
        instance = new Alog(context, worker, okHttpClient);
        // The delays go to postDelayed and are milliseconds: the BLE upload after 30000 ms, the
        // locate upload after 2 * 30 * 1000 = 60000 ms, so the two types start apart.
        LogUtils.d(TAG_PREFIX + " init ok");
        //延迟上传ble的数据
        uploadDelayed(30000L, 1);
        LogUtils.d("30 seconds later upload ble data");
        //一分钟后再拉起定位log上传
        uploadDelayed(2 * 30 * 1000, 0);
        LogUtils.d("60 seconds later upload locate data");
    }

    public static Alog getInstance() {
        return instance;
    }

    /**
     * 保存ble相关数据
     */
    public static void writeBle(String tag, String contentWithoutFormatter) {
        // An empty formatted result skips the write; the true flag is what differs from the
        // formatter in writeLocate.
        String contentWithTime = new LogRecord.TimedContentFormatter(contentWithoutFormatter, true).format();
        if (TextUtils.isEmpty(contentWithTime)) {
            LogUtils.d("contentWithTime is empty return");
            return;
        }
        // 1代表ble数据
        getInstance().writeLog(tag, contentWithTime, 1);
        LogUtils.d("ble will be write : " + contentWithTime);
    }

    public static void writeLocate(String tag, String contentWithoutFormatter) {
        String contentWithTime = new LogRecord.TimedContentFormatter(contentWithoutFormatter, false).format();
        if (TextUtils.isEmpty(contentWithTime)) {
            LogUtils.d("contentWithTime is empty return");
            return;
        }
        getInstance().writeLog(tag, contentWithTime, 0);
    }

    /** Warning line of the locate log; before init it only goes to the debug log. */
    public static void w(String tag, String content) {
        // Before init the message goes only to LogUtils.d, so this is the one entry point that can
        // be called early.
        if (instance == null) {
            LogUtils.d(tag + " " + content);
            return;
        }
        writeLocate(tag, content);
    }

    public static void writeDirect(String tag, String contentWithoutFormatter) {
        // Skips TimedContentFormatter and its empty check, writing the content as given as a
        // locate record.
        getInstance().writeLog(tag, contentWithoutFormatter, 0);
    }

    private void writeLog(String tag, final String content, final int type) {
        // With writing disabled nothing is formatted or queued.
        if (!config.isWriteEnabled()) {
            LogUtils.d(tag + "not write because config:");
            return;
        }

        // The record is built here on the caller's thread; only the LogWriter call runs on
        // BackgroundExecutor, with type passed along.
        final String record = new LogRecord(tag, content, null).format();
        LogUtils.d(TAG_PREFIX + "store str:" + record);
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LogWriter.write(Alog.this.context, record, type);
            }
        });
    }

    public static void uploadDelayed(long delaySeconds, final int type) {
        // The delay goes straight to postDelayed, which takes milliseconds, and upload then runs
        // through LocationExecutor's handler.
        LocationExecutor.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                upload(type);
            }
        }, delaySeconds);
    }

    public static void upload(int type) {
        getInstance().doUpload(type);
    }

    public static void uploadNow(int type) {
        // reset() runs before the usual gated upload, so the gates then check the reset config.
        getInstance().config.reset();
        upload(type);
    }

    /**
     * @param type 0 locate ,1 ble
     */
    private synchronized void doUpload(final int type) {
        // The gates run in order: network, then write enabled, then upload enabled. Any one
        // failing ends the call before the uploading flag is set, so a refused upload does not
        // block later ones.
        if (!isUploadAllowed()) {
            return;
        }

        if (!config.isWriteEnabled()) {
            return;
        }

        if (!config.isUploadEnabled()) {
            return;
        }

        //避免多次上传
        switch (type) {
            // A second request while an upload of the same type is running returns here. Any type
            // other than 0 or 1 sets no flag and is never blocked.
            case 0:
                if (locateUploading) {
                    return;
                }
                LogUtils.d("is uploading locate");
                locateUploading = true;
                break;

            case 1:
                if (bleUploading) {
                    return;
                }
                LogUtils.d("is uploading ble");
                bleUploading = true;
                break;
        }

        // The flag for this type is cleared only in onPostExecute.
        new AsyncTaskCompat<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                LogUtils.d(TAG_PREFIX + "doInBackground");
                // Failures from the uploader are caught and logged here, so doInBackground returns
                // normally.
                try {
                    // isFullUploadAllowed chooses between uploadAll and uploadLimited for the same
                    // type.
                    if (Alog.this.config.isFullUploadAllowed()) {
                        LogUtils.d(TAG_PREFIX + "will upload all : " + type);
                        Alog.this.uploader.uploadAll(type);
                    } else {
                        LogUtils.d(TAG_PREFIX + "will upload file reached limited : " + type);
                        Alog.this.uploader.uploadLimited(type);
                    }
                } catch (Throwable e) {
                    LogUtils.log(getClass(), e);
                }
                return null;
            }

            @Override
            public void onPostExecute(Void avoid) {
                LogUtils.d(TAG_PREFIX + "onPostExecute");
                switch (type) {
                    case 0:
                        locateUploading = false;
                        LogUtils.d("uploading end : " + type);
                        break;

                    case 1:
                        bleUploading = false;
                        LogUtils.d("uploading end : " + type);
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }.execute();
    }

    /**
     * 判断是否允许上传，规则是：
     * 1、如果wifi已经连接，直接返回true；
     * 2、如果wifi没有连接，则判断是否为高速移动网络，并且根据配置判断是否允许上传应用日志
     */
    private boolean isUploadAllowed() {
        WifiInfoProvider wifiInfoProvider = WifiInfoProvider.getInstance(context);
        // A connected Wi-Fi allows upload whatever the mobile setting says.
        if (wifiInfoProvider.isConnected()) {
            return true;
        } else {
            boolean mobileAllowed = isMobileAllowed();
            LogUtils.d(TAG_PREFIX + "is mobile data:" + mobileAllowed);
            return mobileAllowed;
        }
    }

    /**
     * 是否允许使用移动网络上传日志，以下列出允许上传日志的所有条件：
     * 1、当前网络为高速移动网络，并且联网中；
     * 2、配置允许移动网络上传日志；
     */
    private boolean isMobileAllowed() {
        // 如果是高速移动网络，并且允许移动流量上传，返回true
        if (LocationUtils.isHighSpeedNetworkConnected(context)) {
            // Both must hold, a high-speed connection and the config's mobile permission; a
            // connected mobile network that is not high-speed returns false without consulting
            // config.
            return config.isMobileUploadAllowed();
        }
        // 其它情况都返回false
        return false;
    }


    private void registerWifiReceiver(Context context) {
        // Any failure while registering is swallowed, so the constructor still completes, only
        // without the receiver.
        try {
            IntentFilter i = new IntentFilter();
            i.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            // CONNECTIVITY_ACTION is delivered too, but onReceive acts only on
            // NETWORK_STATE_CHANGED_ACTION.
            i.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(new WifiConnStateReceiver(), i);
            LogUtils.d("registerReceiver Alog initWifiStateListener WifiConnStateReceiver");
        } catch (Throwable e) {
        }
    }

    class WifiConnStateReceiver extends BroadcastReceiver {
        private static final String TAG = "wifiReceiver";

        @Override
        public void onReceive(final Context c, final Intent i) {
            // The check and the scheduling run on LocationExecutor, not on the thread that
            // delivers the broadcast.
            LocationExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Only a network-state broadcast whose NetworkInfo is CONNECTED schedules
                    // uploads, with the same 30 s BLE and 60 s locate delays as init. Repeated
                    // connects schedule more uploads, and the uploading flags only drop those that
                    // start while one of the same type is running.
                    if (i.getAction()
                            .equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                            && ((NetworkInfo) i
                            .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO))
                            .getState().equals(
                                    NetworkInfo.State.CONNECTED)) {
                        //延迟上传ble的数据
                        uploadDelayed(30000L, 1);
                        //一分钟后再拉起定位log上传
                        uploadDelayed(2 * 30 * 1000, 0);
                    }
                }
            });
        }
    }

}
