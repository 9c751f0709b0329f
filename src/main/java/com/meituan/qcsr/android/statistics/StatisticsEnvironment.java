package com.meituan.qcsr.android.statistics;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.qcsr.android.model.rider.DriverInfo;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.util.DeviceInfo;

/**
 * The values every statistics event of this app carries: rider, device and the driver's city.
 */
public class StatisticsEnvironment implements Statistics.Environment {

    @Override
    public String getUserId() {
        return UserSession.getInstance().getRiderId();
    }

    @Override
    public String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }

    @Override
    public String getCityId() {
        DriverInfo driverInfo = UserSession.getInstance().getDriverInfo();
        return driverInfo == null ? null : String.valueOf(driverInfo.cityId);
    }
}
