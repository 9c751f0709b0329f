package com.meituan.banma.shadow;

import android.content.Context;

import com.meituan.banma.shadow.bean.config.ShadowContentConfigResult;
import com.meituan.banma.shadow.dao.ShadowPrefs;

/**
 * The enhanced detection tasks the config switched on (rush, rush2, bath): they are recorded so
 * the collector runs them; none when the switch is missing or degraded.
 */
public final class ShadowXTask {

    private ShadowXTask() {
    }

    public static void startTask(Context context, ShadowContentConfigResult.LogTypeSwitch logTypeSwitch) {
        ShadowContentConfigResult.EnhancedDetection detection =
                logTypeSwitch == null ? null : logTypeSwitch.enhanced_detection_os;
        StringBuilder tasks = new StringBuilder();
        if (detection != null && detection.xtaskdegrade != 1) {
            if (detection.rushtask == 1) {
                tasks.append("rushtask,");
            }
            if (detection.rush2task == 1) {
                tasks.append("rush2task,");
            }
            if (detection.bathtask == 1) {
                tasks.append("bathtask,");
            }
        }
        String enabled = tasks.length() == 0 ? "" : tasks.substring(0, tasks.length() - 1);
        ShadowPrefs.saveEnhancedTasks(enabled);
        ShadowLog.i("shadow", "enhanced tasks: " + enabled);
    }
}
