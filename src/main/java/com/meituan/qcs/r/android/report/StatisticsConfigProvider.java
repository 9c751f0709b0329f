package com.meituan.qcs.r.android.report;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.qcs.r.location.LocationCenter;
import com.meituan.qcs.r.module.toolkit.UuidProvider;
import com.meituan.qcs.r.user.UserCenter;

/**
 * The values every statistics event carries: driver, device and city.
 */
public class StatisticsConfigProvider implements Statistics.Environment {

    @Override
    public String getUserId() {
        return UserCenter.getInstance().getUserService().getDriverId();
    }

    @Override
    public String getDeviceId() {
        return UuidProvider.getUuid();
    }

    @Override
    public String getCityId() {
        return LocationCenter.getInstance().getCity() == null ? "" : LocationCenter.getInstance().getCity().getCityId();
    }
}
