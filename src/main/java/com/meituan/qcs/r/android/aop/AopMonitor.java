package com.meituan.qcs.r.android.aop;

import com.meituan.qcs.android.aop.interfaces.IAopMonitor;
import com.meituan.qcs.carrier.EnvManager;

/**
 * Reports each blocked sensitive system call.
 */
public class AopMonitor implements IAopMonitor {

    @Override
    public void onCall(String api, boolean allowed) {
        if (!allowed) {
            EnvManager.report("aop", "blocked", api);
        }
    }
}
