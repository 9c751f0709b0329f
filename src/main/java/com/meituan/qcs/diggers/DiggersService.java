/*
 * Hosts a RemoteDiggers for the life of an Android Service. Lifecycle calls are forwarded to
 * RemoteDiggers, and it is returned as the binder for bound clients. The runtime and environment
 * extras of each start intent are applied to it. When RemoteDiggers calls onSuicide, the service
 * stops itself using the latest start id.
 */
package com.meituan.qcs.diggers;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meituan.qcs.diggers.stat.ExceptionReporter;
import com.meituan.qcs.diggers.util.DiggersLogger;

/**
 * RemoteDiggers 的生存容器
 *
 * @see RemoteDiggers
 */

public class DiggersService extends Service implements RemoteDiggers.SuicideCallback {

    private static final String tag = "DiggersService";

    /**
     * Created in the field initializer, before the service's onCreate; its own onCreate is called
     * from this service's onCreate.
     */
    private final RemoteDiggers remote = new RemoteDiggers(this, this);

    /**
     * Holds the id of the most recent start request; stopSelf(startId) stops the service only if
     * no newer start has arrived since.
     */
    private int startId = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        remote.onCreate();
        DiggersLogger.log(tag, "onCreate called");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return remote;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.startId = startId;

        applyExtras(intent);
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so its extras are applied again.
        return START_REDELIVER_INTENT;
    }

    private void applyExtras(Intent intent){
        if(intent == null)return;
        // Each extra has its own try, so a bad runtime extra still lets the environment extra
        // apply; failures are reported, not thrown.
        try {
            if (intent.hasExtra("runtime")) {
                remote.setRuntime((DiggersRuntime)intent.getParcelableExtra("runtime"));
            }
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
        try {
            if (intent.hasExtra("environment")) {
                remote.setEnvironment((Environment)intent.getParcelableExtra("environment"));
            }
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        remote.onDestroy();
        DiggersLogger.log(tag, "onDestroy called");
    }

    @Override
    public void onSuicide() {
        stopSelf(startId);
    }
}
