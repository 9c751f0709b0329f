/*
 * Connects the voice module's scene callbacks to the shared safety scene detector and runs the
 * detector work on one background HandlerThread. init prepares the detector, starts that thread
 * and then posts the facade's current working state. Later callbacks are posted to the thread only
 * once init has started it. Order status changes within the configured start..end range register
 * one detection listener per session, and reaching the end status schedules a stop. Each detection
 * result is sent to the network client with a flag that is true only for the first result of a
 * session.
 */
package com.meituan.qcs.r.module.xvoice.biz;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.order.going.GoingOrder;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderInfoManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.xvoice.facade.XVoiceFacade;

import qcs.safety.android.scene.detect.base.HornConfigManager;
import qcs.safety.android.scene.detect.base.report.CarrierReporter;
import qcs.safety.android.scene.detect.base.utils.SceneSessionUtils;
import qcs.safety.android.scene.detect.bussiness.network.SceneNetworkClient;
import qcs.safety.android.scene.detect.facade.ISafetySceneDetectEnv;
import qcs.safety.android.scene.detect.facade.SafetySceneDetector;
import qcs.safety.android.scene.detect.logic.func.alita.bean.AlitaResult;

/**
 * xvoice scene 模块调用的xcarrier安全场景识别接口
 */
public class XVoiceSafetySceneController implements XVoiceSceneCallback {

    /**
     * Converts the configured stopDelayMinutes into postDelayed milliseconds, so a delay of 2
     * becomes 120000 ms.
     */
    private static final int MILLIS_PER_MINUTE = 60000;

    private static final String LOG_TAG = "xvoice::" + XVoiceSafetySceneController.class.getSimpleName();

    private HandlerThread detectThread;

    private Handler detectHandler;

    /**
     * Set by initHandler; release, setWorking and onOrderStatus check it so nothing is posted
     * before detectHandler exists.
     */
    private volatile boolean started;

    /**
     * Stays true until the first result after detection starts, and stopDetection sets it back to
     * true.
     */
    private volatile boolean canReportScene = true;

    private SafetySceneDetector sceneDetector = SafetySceneDetector.getInstance();

    /**
     * Non-null while a stop is pending; handleOrderStatus checks it so a status past the end does
     * not stop detection ahead of the scheduled delay.
     */
    private Runnable stopRunnable;

    /**
     * Non-null exactly while the listener is registered, so it also serves as the "detection
     * running" flag.
     */
    private SafetySceneDetector.OnDetectedListener detectedListener;

    private SceneNetworkClient networkClient = new SceneNetworkClient();

    private String userId;

    @Override
    public void init(@NonNull Context context, @NonNull ISafetySceneDetectEnv environment) {
        // The detector is initialized before the handler exists, so the posted facade state is
        // applied to an already initialized detector.
        sceneDetector.init(context, environment);
        userId = environment.userId();
        initHandler();
        // Posted so that startWork or stopWork runs on the detection thread like every later
        // change.
        detectHandler.post(() -> applyFacadeState());
    }


    private void applyFacadeState() {
        doSetWorking(XVoiceFacade.isWorking());
    }


    @Override
    public void release() {
        if (started) {
            detectHandler.post(() -> releaseDetector());
        }
    }

    /**
     * Unregisters the listener and ends the session before the detector itself is released.
     */
    private void releaseDetector() {
        stopDetection();
        sceneDetector.release();
    }

    @Override
    public void setWorking(boolean working) {
        if (started) {
            detectHandler.post(() -> setWorkingOnThread(working));
        }
    }

    private void setWorkingOnThread(boolean working) {
        doSetWorking(working);
    }

    @Override
    public void onOrderStatus(String orderId, int newStatus) {
        if (started) {
            detectHandler.post(() -> onOrderStatusOnThread(orderId, newStatus));
        }
    }

    private void onOrderStatusOnThread(String orderId, int newStatus) {
        handleOrderStatus(orderId, newStatus);
    }

    /**
     * 模式值不大于 1 时开启安全场景识别, 否则关闭
     */
    public static void switchDetecting(int carpoolMode) {
        // Modes 0 and 1 enable detection and 2 disables it; the call goes straight to the
        // singleton, without the detection thread.
        SafetySceneDetector.getInstance().setDetectEnabled(carpoolMode <= 1 ? true : false);
    }


    private void initHandler() {
        // Guards against a second init creating another thread and replacing detectHandler.
        if (!started) {

            detectThread = new HandlerThread("safety_scene_detector_service_thread");
            detectThread.start();
            detectHandler = new Handler(detectThread.getLooper());
            started = true;
        }
    }


    private void doSetWorking(boolean working) {
        // The remote switch is only included in the report here; it does not gate startWork or
        // stopWork.
        boolean allowed = HornConfigManager.getConfig().safeSceneDetectSwitch;
        if (working) {
            CarrierReporter.reportBizWithSwitch("ssd_start_work", allowed);

            sceneDetector.startWork();
        } else {
            CarrierReporter.reportBizWithSwitch("ssd_stop_work", allowed);

            sceneDetector.stopWork();
        }
    }

    private void handleOrderStatus(String orderId, int newStatus) {
        HornConfigManager.Data data = HornConfigManager.getConfig();
        // Reported on every status change, even when the switch turns out to be off below.
        CarrierReporter.reportBizWithSwitch("ssd_order_start",
                data.safeSceneDetectSwitch,
                data.phoneCallScene.enabled,
                data.playPhoneScene.enabled,
                data.motionScene.enabled);

        // isSwitchOn also tears down running detection when the switch has been turned off.
        if (!isSwitchOn()) {
            return;
        }

        HornConfigManager.Data.OrderStatusConfig orderStatusConfig = data.orderStatusConfig;
        // With startStatus 20 and endStatus 50: status 10 is ignored, 30 starts detection, and 50
        // with an ended order schedules a stop. Status 60 with an ended order stops at once unless
        // a stop is already pending.
        if (newStatus < orderStatusConfig.startStatus) {
            return;
        }
        if (newStatus <= orderStatusConfig.endStatus) {
            // The order is back inside the active range, so any pending stop is dropped.
            cancelScheduledStop();

            if (null == detectedListener) {
                startSceneDetection(orderId, orderStatusConfig.startStatus, orderStatusConfig.endStatus);
            }

            if (newStatus == orderStatusConfig.endStatus && isOrderEnded(orderId)) {
                scheduleStop(orderStatusConfig.stopDelayMinutes);
            }
        } else {
            // Past the end status, detection stops only when the order counts as ended.
            if (isOrderEnded(orderId)) {

                if (null == stopRunnable) {
                    stopDetection();
                }
            }
        }
    }

    private boolean isSwitchOn() {
        boolean allowed = HornConfigManager.getConfig().safeSceneDetectSwitch;
        if (!allowed) {
            if (null != detectedListener) {
                stopDetection();
            }
        }
        QcsLogger.debug(LOG_TAG, "isSwitchOn = " + allowed);
        return allowed;
    }

    private void scheduleStop(int delay) {
        if (detectHandler == null) {
            return;
        }
        // Kept in a field so cancelScheduledStop can remove it; its stopDetection call nulls the
        // field again.
        stopRunnable = new Runnable() {
            @Override
            public void run() {
                stopDetection();
            }
        };
        // A delay of zero or less still posts the stop asynchronously instead of stopping inline.
        if (delay > 0) {
            detectHandler.postDelayed(stopRunnable, delay * MILLIS_PER_MINUTE);
        } else {
            detectHandler.post(stopRunnable);
        }
    }

    private void cancelScheduledStop() {
        if (null != stopRunnable) {
            if (null != detectHandler) {
                detectHandler.removeCallbacks(stopRunnable);
            }
            stopRunnable = null;
        }
    }

    private void startSceneDetection(final String orderId, int startStatus, int endStatus) {
        QcsLogger.info(LOG_TAG, "handleOrderInfo(): startStatus = " + startStatus + ", endStatus = " + endStatus + ", start SSD.");

        // The new session must exist before the starter is reported with the current session.
        SceneSessionUtils.newSession();

        sceneDetector.setOrderId(orderId);

        detectedListener = (safetySceneType, alitaResult)
                -> onSafetySceneResult(safetySceneType, alitaResult);

        // The same listener id 1 is passed again when unregistering in stopDetection.
        sceneDetector.registerListener(1, detectedListener);
        CarrierReporter.setSceneStarter(SceneSessionUtils.currentSession());
    }


    private void onSafetySceneResult(int safetySceneType, AlitaResult alitaResult) {
        QcsLogger.debug(LOG_TAG, "safetySceneType: " + safetySceneType);

        // The reported order id comes from the current going order, not from the id passed to
        // setOrderId.
        GoingOrder order = GoingOrderManager.getInstance().getOrder(OrderType.TYPE_ON_GOING);
        String orderId = (order == null) ? null : order.getOrderId();

        networkClient.reportScene(canReportScene, userId, orderId, alitaResult);
        // 首次检测到行为后不再上报信息
        canReportScene = false;
    }


    private void stopDetection() {
        if (null == detectedListener) {
            return;
        }
        // The ending is reported while the current session is still the one that was started.
        CarrierReporter.setSceneEnding(SceneSessionUtils.currentSession());

        sceneDetector.unregisterListener(1, detectedListener);
        sceneDetector.setOrderId(null);
        detectedListener = null;
        canReportScene = true;

        cancelScheduledStop();
    }

    private boolean isOrderEnded(String orderId) {
        // A null id or missing order info counts as ended; otherwise orderIsLastOrder decides.
        if (null == orderId) {
            return true;
        }

        OrderInfo info = OrderInfoManager.getInstance().getOrderInfo(orderId);
        boolean isEnded = (null == info) || info.orderIsLastOrder(orderId);
        return isEnded;
    }


}
