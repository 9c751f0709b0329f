package com.meituan.qcs.carrier;

import android.content.Context;
import android.os.Process;
import android.support.annotation.Nullable;
import android.util.Pair;

/**
 * 会话信息：启动会话的进程名与进程号。
 */
public class SessionInfoProvider {
    private static volatile Context sContext;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    @Nullable
    public static Context getContext() {
        return sContext;
    }

    /**
     * first 为进程名，second 为进程号
     */
    public static Pair<String, Integer> getSessionInfo() {
        return new Pair<>(Event.getProcessName(), Process.myPid());
    }
}
