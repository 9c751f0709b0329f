/*
 * Works out which process the code runs in by finding the current pid among the running app
 * processes. It then caches that name, a copy without colons, and whether the name equals the
 * package name. getInstance creates one shared instance with double-checked locking, so the
 * context from the first call decides all three values for the life of the process.
 */
package com.meituan.android.common.locate.provider;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ProcessInfoProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Declared volatile, so a thread that sees a non-null reference in the unlocked check also
     * sees the fully built instance.
     */
    private volatile static ProcessInfoProvider sInstance = null;

    private String processName;
    private String processDirName;  //可以作为文件名使用的进程名称

    private boolean isInMainProcess;

    public static ProcessInfoProvider getInstance(Context context){
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "4c849d5e71f264604ea8e6c9a83d9250", 4611686018427387904L)) {
            return (ProcessInfoProvider) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "4c849d5e71f264604ea8e6c9a83d9250");
        }
        if(sInstance == null){
            synchronized (ProcessInfoProvider.class){
                if(sInstance == null){
                    sInstance = new ProcessInfoProvider(context);
                }
            }
        }
        return sInstance;
    }

    public ProcessInfoProvider(Context context){
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d504bd227e95e1b88422149a7a00b527", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d504bd227e95e1b88422149a7a00b527");
            return;
        }
        processName = getProcessName(context);
        // A missing name becomes an empty string, so the replace below always has a string to work
        // on.
        if(processName == null){
            processName = "";
        }
        // Drops colons only, so "app:remote" becomes "appremote". The main-process flag is then
        // set by comparing the raw name with the package name, which needs a non-null context.
        processDirName = processName.replace(":", "");
        //hack 的做法
        isInMainProcess = TextUtils.equals(context.getPackageName(), processName);
    }

    public boolean isInMainProcess(){
        return isInMainProcess;
    }

    public String getProcessName(){
        return processName;
    }
    /**
     * 获得可以作为文件名使用的进程名称
     */
    public String getDirSafeProcessName(){
        return processDirName;
    }

    /**
     * Returns null when the process list is null, when no entry has this pid, or when any call
     * throws. Errors are logged, not rethrown.
     */
    private static String getProcessName(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "4b1ae882a9037a5d369cea7191f30837", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "4b1ae882a9037a5d369cea7191f30837");
        }
        String name = null;
        try {
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    // Matching on pid picks this process's entry out of all the app's running
                    // processes.
                    if (info.pid == android.os.Process.myPid()) {
                        name = info.processName;
                        break;
                    }
                }
            }
        } catch (Throwable t) {
            LogUtils.log(ProcessInfoProvider.class,t);
        }
        return name;
    }
}
