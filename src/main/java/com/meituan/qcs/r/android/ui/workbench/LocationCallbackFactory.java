package com.meituan.qcs.r.android.ui.workbench;

import com.meituan.qcs.android.location.base.LocationClient;
import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.r.android.utils.LocationUtils;

/**
 * 工作台的定位回调：记录位置；第一个有效定位到达后拉取司机状态，之后的定位只记录。
 */
public final class LocationCallbackFactory {

    private LocationCallbackFactory() {
    }

    public static LocationClient.Listener create(final MainActivity activity) {
        return new LocationClient.Listener() {
            private boolean statusRequested;

            @Override
            public void onLocationChanged(QcsLocation location) {
                if (location == null || !location.isValid()) {
                    return;
                }
                LocationUtils.updateLocation(location);
                if (!statusRequested && !activity.isFinishing()) {
                    statusRequested = true;
                    MainActivity.fetchRiderStatus(activity, location);
                }
            }
        };
    }
}
