/*
 * Reacts to the back key on the login page. When the config flag exitOnLoginBack is set, it logs
 * the event and ends the app by killing every other process that ActivityManager lists as running,
 * then its own process. It also reports that back-press handling is enabled and supplies the block
 * page URL.
 */
package com.meituan.qcs.rider.android;

import android.app.ActivityManager;
import android.content.Context;

import com.meituan.qcs.logger.QcsLog;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginHook;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class LoginHookImpl implements ILoginHook {

    /**
     * ChangeQuickRedirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "LoginHookImpl";

    /**
     * 重写基类方法
     */
    @Override
    public void onLoginBackPressed() {
        /**
         * patch method
         */
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3cdf55d6ab2405c857816b13076fa621", 4611686018427387904L)) {
            // When a redirect is present, the dispatched call replaces the whole body, so neither
            // the config check nor the process kill runs here.
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3cdf55d6ab2405c857816b13076fa621");
            return;
        }
        // When exitOnLoginBack is false, this method does nothing.
        if (ConfigManager.getInstance().getConfig().exitOnLoginBack) {
            QcsLog.log(TAG, "onLoginBackPressed");
            killAppProcesses();
        }
    }

    public void killAppProcesses() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16a47f6ae26aacad76d0da82e7495c60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16a47f6ae26aacad76d0da82e7495c60");
            return;
        }
        ActivityManager am = (ActivityManager) ContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcessInfoList) {
            // The current pid is skipped so that this process survives until every other listed
            // process has been killed; killing itself first would stop the loop.
            if (info.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(info.pid);
            }
        }
        // The app's own process is killed last, and System.exit(0) ends the VM if execution still
        // continues.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public boolean isBackPressEnabled() {
        return true;
    }

    @Override
    public String getBlockPageUrl() {
        return "https://cube.example/block/index.html";
    }


}
