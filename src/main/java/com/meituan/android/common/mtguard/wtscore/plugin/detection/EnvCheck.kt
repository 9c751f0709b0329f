package com.meituan.android.common.mtguard.wtscore.plugin.detection

import com.meituan.android.common.mtguard.MTGuard
import com.meituan.android.common.mtguard.NBridge

object EnvCheck {
    // Native bridge result; 0 when the bridge returns nothing.
    @JvmStatic
    fun checkEnv(which: Env): Int {
        // Only VIRTUAL_APP also hands the bridge the application context; other checks send just
        // command 301 and the code.
        return if (which.value == Env.VIRTUAL_APP.value) {
            // A non-Int first element throws ClassCastException.
            NBridge.main(301, which.value, MTGuard.getApplicationContext())?.let { it[0] as Int } ?: 0
        } else {
            NBridge.main(301, which.value)?.let { it[0] as Int } ?: 0
        }
    }

    // Native bridge result; empty when the bridge returns nothing.
    @JvmStatic
    fun getEnvInfo(which: Env): String {
        return NBridge.main(3011, which.value)?.let { it[0] as String } ?: ""
    }
}
