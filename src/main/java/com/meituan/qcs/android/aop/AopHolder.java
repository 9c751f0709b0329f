package com.meituan.qcs.android.aop;

import android.content.Context;

import com.meituan.qcs.android.aop.interfaces.IAopInterceptor;
import com.meituan.qcs.android.aop.interfaces.IAopLogger;
import com.meituan.qcs.android.aop.interfaces.IAopMonitor;

/**
 * The guard of sensitive system calls: code asks {@link #check} before such a call; the
 * interceptor decides, the monitor and the logger are told.
 */
public final class AopHolder {

    private static final AopHolder INSTANCE = new AopHolder();

    private Context context;
    private int appId;
    private boolean debug;
    private String appType;
    private IAopMonitor monitor;
    private IAopInterceptor interceptor;
    private IAopLogger logger;

    public static AopHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int appId) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setMonitor(IAopMonitor monitor) {
        this.monitor = monitor;
    }

    public void setInterceptor(IAopInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setLogger(IAopLogger logger) {
        this.logger = logger;
    }

    public Context getContext() {
        return context;
    }

    public int getAppId() {
        return appId;
    }

    public String getAppType() {
        return appType;
    }

    /** Whether the sensitive call {@code api} may run now. */
    public boolean check(String api) {
        boolean allowed = interceptor == null || interceptor.allow(api);
        if (monitor != null) {
            monitor.onCall(api, allowed);
        }
        if (logger != null) {
            if (allowed) {
                if (debug) {
                    logger.info("aop", api + " allowed");
                }
            } else {
                logger.error("aop", api + " blocked");
            }
        }
        return allowed;
    }
}
