package com.meituan.qcs.r.module.xvoice.biz;

import android.content.Context;
import android.support.annotation.NonNull;

import qcs.safety.android.scene.detect.facade.ISafetySceneDetectEnv;

/**
 * What the voice module tells a scene detector: its start and end, the driver's working state
 * and each order status change.
 */
public interface XVoiceSceneCallback {

    void init(@NonNull Context context, @NonNull ISafetySceneDetectEnv environment);

    void release();

    void setWorking(boolean working);

    void onOrderStatus(String orderId, int newStatus);
}
