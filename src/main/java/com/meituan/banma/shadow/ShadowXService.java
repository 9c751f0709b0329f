package com.meituan.banma.shadow;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.meituan.banma.shadow.bean.config.ShadowContentConfigResult;

/**
 * Starts the enhanced detection tasks off the caller's thread: the work intent carries the task
 * switches (rushtask, rush2task, bathtask).
 */
public class ShadowXService extends JobIntentService {

    private static final int JOB_ID = 0x5ad0;

    public static void enqueueWork(Context context, Intent work) {
        if (context == null) {
            return;
        }
        enqueueWork(context, ShadowXService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        ShadowContentConfigResult.LogTypeSwitch logTypeSwitch = new ShadowContentConfigResult.LogTypeSwitch();
        logTypeSwitch.enhanced_detection_os = new ShadowContentConfigResult.EnhancedDetection();
        logTypeSwitch.enhanced_detection_os.rushtask = intent.getIntExtra("rushtask", 0);
        logTypeSwitch.enhanced_detection_os.rush2task = intent.getIntExtra("rush2task", 0);
        logTypeSwitch.enhanced_detection_os.bathtask = intent.getIntExtra("bathtask", 0);
        ShadowXTask.startTask(this, logTypeSwitch);
    }
}
