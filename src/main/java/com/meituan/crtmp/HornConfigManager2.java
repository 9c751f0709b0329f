/*
 * Registers with Horn for the qcs_xvoice_sdk group, passing the user id as a parameter, and
 * forwards each enabled, non-empty config string to ConfigManager.update. init stores the
 * application context that setDebug needs to push a changed debug flag to Horn. Before init,
 * setDebug only records the flag, and init then applies it.
 */
package com.meituan.crtmp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.rtmp.base.config.ConfigManager;
import com.meituan.rtmp.base.report.ReportLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Horn配置管理器
 */
public class HornConfigManager2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String HORN_GROUP_KEY = "qcs_xvoice_sdk";

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /**
     * Read by init, so a value set through setDebug before init is applied when init runs.
     */
    private static boolean debugEnabled = false;

    public static void init(Context context, String userId) {
        Horn.init(context);
        appContext = context;
        Horn.debug(context, HORN_GROUP_KEY, debugEnabled);
        ReportLogger.log("xvoice-horn:init-debug:" + debugEnabled);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);

        Horn.register(HORN_GROUP_KEY, new HornCallback() {
            @Override
            public void onChanged(boolean enable, String rtmpConfig) {
                ReportLogger.log("xvoice-horn:" + rtmpConfig + "; enable:" + enable);
                // Disabled or empty configs return here without calling ConfigManager.
                if (!enable || TextUtils.isEmpty(rtmpConfig)) {
                    return;
                }
                // Uses the context captured from init's parameter rather than the appContext
                // field.
                ConfigManager.getInstance().update(rtmpConfig, context);
            }
        }, params);
    }

    /**
     * 设置Horn的debug模式
     */
    public static void setDebug(boolean debug) {
        ReportLogger.log("xvoice-horn:set-debug:" + debug);
        debugEnabled = debug;
        if (appContext != null) {
            Horn.debug(appContext, HORN_GROUP_KEY, debugEnabled);
        }
    }

}
