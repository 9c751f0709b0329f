package com.meituan.qcs.r.module.xvoice.facade;

import com.meituan.qcs.r.module.xvoice.biz.XVoiceSceneCallback;

/**
 * The app's side of the voice module: it keeps whether the driver is working and hands the
 * working state and order status changes on to the scene callback, when one is set.
 */
public final class XVoiceFacade {

    private static volatile boolean working;

    private static volatile XVoiceSceneCallback sceneCallback;

    private XVoiceFacade() {
    }

    public static boolean isWorking() {
        return working;
    }

    public static void setSceneCallback(XVoiceSceneCallback callback) {
        sceneCallback = callback;
    }

    public static void setWorking(boolean isWorking) {
        working = isWorking;
        XVoiceSceneCallback callback = sceneCallback;
        if (callback != null) {
            callback.setWorking(isWorking);
        }
    }

    public static void onOrderStatus(String orderId, int newStatus) {
        XVoiceSceneCallback callback = sceneCallback;
        if (callback != null) {
            callback.onOrderStatus(orderId, newStatus);
        }
    }
}
