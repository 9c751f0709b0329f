/*
 * Runs location log collection that depends on a dynamically delivered native library. init stores
 * the config, sets up PosManager and upload parameters, registers the collect callback, and checks
 * whether the library is available. If it is not, a Handler message re-checks every 8 seconds
 * until it is. startLogCollect sets the collecting flag and loads the library when possible. Once
 * the library is loaded, realStartLogCollect builds an HTTP client and locator and attaches a
 * location listener. recordLocation writes logs only while that listener is attached, and
 * stopLogCollect detaches it and cancels polling. init must run first, because later calls read
 * context and config.
 */
package com.meituan.android.common.pos.logcollect;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.common.locate.MasterLocatorFactoryImpl;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.pos.SoLoader;
import com.meituan.android.common.pos.PosLocationListener;
import com.meituan.android.common.pos.LogCollectListener;
import com.meituan.android.common.pos.PosManager;
import com.meituan.android.common.pos.PosLocation;
import com.meituan.android.common.pos.utils.LogCollectReporter;
import com.meituan.android.loader.DynLoader;
import com.meituan.metrics.traffic.reflection.OkHttp3TrafficWrapper;
import com.meituan.uploadfile.utils.LogUtils;
import com.meituan.uploadfile.utils.UploadConfig;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class LocateLogCollectManager {

    private static final String TAG = "LocateLogCollectManager";
    private static final String SO_NAME = "naviengine";
    private static final LocateLogCollectManager INSTANCE = new LocateLogCollectManager();
    private LocateLogConfig config = null;
    private Context context = null;
    private boolean soReady = false; // so是否ready
    private boolean soLoaded = false;
    private boolean collecting = false;
    private boolean locationListening = false;
    private Handler handler = null;
    /**
     * Message code for the 8-second availability poll; startLogCollect uses the same code with
     * hasMessages to avoid queuing a second poll.
     */
    private int messageWhat = 1002; // handler msgkey
    /**
     * Incremented on each onCollectStart callback from the library and exposed through getCount.
     */
    private int count = 0;
    /**
     * Set only when the first check finds the library unavailable; it marks the start of the wait
     * that reportSoReadyDuration measures.
     */
    private long startTime = 0L;

    /**
     * Ignores delivered locations; adding and removing it is what locationListening tracks.
     */
    private PosLocationListener locationListener = new PosLocationListener() {
        @Override
        public void onLocation(PosLocation location) {
        }
    };

    private LogCollectListener soListener = new LogCollectListener() {
        @Override
        public void onCollectStart() {
            LogUtils.log("realStartLogCollect");
            LogCollectReporter.getInstance().reportCollectCallback();
            count++;
        }
    };

    public LocateLogCollectManager() {
    }

    public static LocateLogCollectManager getInstance() {
        return INSTANCE;
    }

    /**
     * init.
     */
    public synchronized void init(Context context, int appId, String uuid, String cityId) {
        // Invalid input returns without touching earlier state, so a failed call leaves any
        // previous config in place.
        if (context == null || TextUtils.isEmpty(uuid) || TextUtils.isEmpty(cityId)) {
            return;
        }
        this.context = context;

        config = new LocateLogConfig(appId, uuid, cityId);

        LogCollectReporter.getInstance().init(context);
        /** 日志收集 初始化 */
        initLocateLog();

        /** 定位相关 */
        PosManager.getInstance().registerListener(context, 1, soListener);

        // The no-argument Handler binds to the calling thread's Looper, so init must run on a
        // thread that has one, usually the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                synchronized (LocateLogCollectManager.this) {
                    // If the library is still unavailable, the handler re-posts itself, so polling
                    // continues until it is ready or stopLogCollect clears the queue.
                    soReady = DynLoader.available(LocateLogCollectManager.this.context, SO_NAME, 1);
                    LogUtils.log("LocateLogCollectManager handleMessage mIsSoReady:" + soReady);
                    if (!soReady) {
                        handler.sendEmptyMessageDelayed(messageWhat, 8000);
                    } else {
                        // Whole seconds since the first failed check; for example, 10000 ms to
                        // 34500 ms gives 24500 / 1000 = 24.
                        long duration = (SystemClock.elapsedRealtime() - startTime) / 1000;
                        LogCollectReporter.getInstance().reportSoReadyDuration(duration);
                        // Loads only if collection was already requested; otherwise a later
                        // startLogCollect loads the library through its soReady branch.
                        if (collecting) {
                            LogUtils.log("LocateLogCollectManagerhandleMessage call load so:");
                            /** 加载 locatehardware so */
                            soLoaded = SoLoader.getInstance().load(LocateLogCollectManager.this.context);
                            if (soLoaded) {
                                LogCollectReporter.getInstance().reportSoLoaded();
                                startLogCollect();
                            }
                        }
                    }
                }
            }
        };

        // Must run after the handler is assigned, because checkSo posts to it.
        checkSo();
        LogCollectReporter.getInstance().reportInit();
        LogUtils.log("logcoll: LocateLogCollectManager:init:isSoReady:" + soReady);
    }

    private void checkSo() {
        /**
         * so未ready时先尝试加载，并定时重新检查
         */
        soReady = DynLoader.available(context, SO_NAME, 1);

        // When the library is available at init, nothing is loaded and no poll is posted; loading
        // waits for startLogCollect.
        if (soReady == false) {
            startTime = SystemClock.elapsedRealtime();

            LogUtils.log("LocateLogCollectManagerhandleMessage call available:" + soReady);

            // A load is attempted even though the library was reported unavailable; if it
            // succeeds, startLogCollect starts at once instead of waiting for the poll.
            soLoaded = SoLoader.getInstance().load(context);

            LogUtils.log("LocateLogCollectManagerhandleMessage call loadso:" + soLoaded);

            handler.sendEmptyMessageDelayed(messageWhat, 8000);
        }
    }

    /**
     * 收集日志。
     */
    public synchronized void startLogCollect() {
        // Set before the checks so that the polling handler can start collection later, once the
        // library becomes ready.
        collecting = true;
        if (soLoaded) { /** so加载上了 */
            LogUtils.log("LocateLogCollectManagerstartLogCollect so load true");
            realStartLogCollect();
            /** so load 过 */
        } else {
            LogUtils.log("LocateLogCollectManagerstartLogCollect soload:" + soLoaded + ", soready:" + soReady);
            if (soReady) {
                /** 包已经下载下来 */
                soLoaded = SoLoader.getInstance().load(context);
                LogUtils.log("LocateLogCollectManagerstartLogCollect mIsSoLoaded:" + soLoaded);
                if (soLoaded) {
                    LogCollectReporter.getInstance().reportSoLoaded();
                    realStartLogCollect();
                }
            } else if (handler != null && !handler.hasMessages(messageWhat)) {
                /** so未ready且检查已被stop移除，重新定时检查 */
                handler.sendEmptyMessageDelayed(messageWhat, 8000);
            }
        }
        // Reported whether or not collection actually started on this call.
        LogCollectReporter.getInstance().reportStartLogCollect();
    }

    private void realStartLogCollect() {
        LogCollectReporter.getInstance().reportRealStart();
        LogUtils.log("LocateLogCollectManagerstartLogCollect realStartLogCollect");
        LocationUtils.setChannel(LocationUtils.CHANNEL.MEITUAN);
        LocationUtils.setUuid(config.getUuid());
        HttpLoggingInterceptor loggingInterceptor =
                new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String p0) {
                        LogUtils.log(p0);
                    }
                }).setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        OkHttp3TrafficWrapper.wrap(clientBuilder);
        OkHttpClient okHttpClient = clientBuilder.addNetworkInterceptor(loggingInterceptor).build();
        // The locator gets the traffic-wrapped client, whose BODY-level interceptor sends full
        // request and response bodies to LogUtils.
        MasterLocator loactor = new MasterLocatorFactoryImpl().createMasterLocator(context, okHttpClient, null,
                null, "", 1, 0);

        /** 注册日志采集回调 */
        PosManager.getInstance().registerListener(context, 1, soListener);

        /** 启动采集:loactor实例、uuid */
        PosManager.init(context, null);
        PosManager service = PosManager.getInstance();
        service.setLocator(loactor);
        service.setUuid(config.getUuid());
        service.addLocationListener(locationListener, 2, 1);

        // From here recordLocation writes logs; stopLogCollect clears the flag.
        locationListening = true;
    }

    /**
     * 停止日志采集。
     */
    public synchronized void stopLogCollect() {
        if (locationListening) {
            PosManager.getInstance().removeLocationListener(locationListener);
        }
        if (handler != null) {
            // A null token removes every pending message, which ends the 8-second poll.
            handler.removeCallbacksAndMessages(null);
        }
        locationListening = false;
    }

    public synchronized void recordLocation(double lat, double lng) {
        if (!locationListening) {
            return;
        }
        // Writes the same point three times separated by semicolons; for example, lat 31.2 and lng
        // 121.5 give "31.2,121.5;31.2,121.5;31.2,121.5". 32 is only the initial capacity, and the
        // builder grows past it.
        StringBuilder loc = new StringBuilder(32);
        loc.append(lat).append(",").append(lng).append(";");
        loc.append(lat).append(",").append(lng).append(";");
        loc.append(lat).append(",").append(lng);

        String log = loc.toString();
        PosManager.getInstance().writeLog(1, log);
    }

    /*
     * 初始化上日志组件相关参数。
     */
    private void initLocateLog() {
        // Called from init before the handler exists, using the config created just before.
        PosManager service = PosManager.getInstance();
        service.setUuid(config.getUuid());
        service.setContext(context);

        /** 初始化上传文件工具的参数 */
        UploadConfig.init(300, "", "");
    }

    public int getCount() {
        return count;
    }

    public String getCityId() {
        // Null until init has succeeded with a non-empty city id.
        if (config == null) {
            return null;
        }

        return config.getCityId();
    }
}
