/*
 * Maps the names of eight fixed navigation location models to the ids 0 through 7. Lookup is a
 * single static call with no stored state beyond the name constants.
 */
package com.meituan.android.common.pos.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ModelTypeMapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String yawMsModelName = "navilocatemodels_yaw_ms_xgb";
    private static final String yaw2ForkCrossModelName = "navilocatemodels_yaw_2forkcross_xgb";
    private static final String speedEstimationModelName = "navilocatemodels_speed_estimation_xgb";
    private static final String activityPosAccGyroModelName = "navilocatemodels_activity_pos_acc_gyro_lr";
    private static final String activityPosAccModelName = "navilocatemodels_activity_pos_acc_lr";
    private static final String activityAccGyroModelName = "navilocatemodels_activity_acc_gyro_lr";
    private static final String activityAccModelName = "navilocatemodels_activity_acc_lr";
    private static final String sensorStabilityModelName = "navilocatemodels_sensor_stability_lr";

    // 模型名映射为模型序号，未知或为空时返回 -1
    public static int getModelId(String modelName) {
        if (PatchProxy.isSupport(new Object[]{modelName}, null, changeQuickRedirect, true, "f0803e65c1ab52af7ae6ee2cd9b11389", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{modelName}, null, changeQuickRedirect, true, "f0803e65c1ab52af7ae6ee2cd9b11389");
        }
        // Also checks for null, which has to happen before the switch because switching on a null
        // String throws NullPointerException.
        if (TextUtils.isEmpty(modelName)) {
            return -1;
        }
        // Names must match exactly, case included; for example
        // "navilocatemodels_speed_estimation_xgb" gives 2, while the same name in upper case gives
        // -1.
        switch (modelName) {
            case yawMsModelName:
                return 0;
            case yaw2ForkCrossModelName:
                return 1;
            case speedEstimationModelName:
                return 2;
            case activityPosAccGyroModelName:
                return 3;
            case activityPosAccModelName:
                return 4;
            case activityAccGyroModelName:
                return 5;
            case activityAccModelName:
                return 6;
            case sensorStabilityModelName:
                return 7;
            default:
                return -1;
        }
    }
}
