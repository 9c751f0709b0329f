package com.meituan.qcs.r.android.push;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.android.driver.DriverStateManager;

/**
 * 工作台启动时登记推送：推送已初始化时把本机推送 token 登记给当前司机（auth/setPushToken），同一司机只登记一次。
 */
public final class PushRegistrar {

    private static final PushRegistrar INSTANCE = new PushRegistrar();

    private String registeredDriverId;

    private PushRegistrar() {
    }

    public static PushRegistrar getInstance() {
        return INSTANCE;
    }

    public synchronized void register() {
        if (!PushManager.getInstance().isInitialized()) {
            QcsLogger.info("push", "register_skipped_not_initialized");
            return;
        }
        String driverId = String.valueOf(DriverStateManager.getInstance().getDriverId());
        if (driverId.equals(registeredDriverId)) {
            return;
        }
        registeredDriverId = driverId;
        PushManager.getInstance().registerToken();
        QcsLogger.info("push", "registered driver " + driverId + " in " + PushManager.getInstance().getProcessName());
    }
}
