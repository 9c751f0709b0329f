package com.meituan.qcs.r.android.status;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.r.android.model.rider.RiderStatus;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IRiderService;
import com.meituan.qcs.r.android.session.DriverSession;
import com.meituan.qcs.r.android.utils.LocationUtils;

/**
 * Refreshes the rider status from the server into {@link DriverSession}, and knows whether the
 * driver is on a work setting page (where the status shown must not change under them).
 */
public final class RiderStatusManager {

    private static final RiderStatusManager INSTANCE = new RiderStatusManager();

    private volatile boolean inSetting;

    private RiderStatusManager() {
    }

    public static RiderStatusManager getInstance() {
        return INSTANCE;
    }

    /**
     * The request of the status at the last known position; on subscription it runs and its result is
     * kept in the session.
     */
    public rx.Observable<RiderStatus> syncStatus() {
        QcsLocation location = LocationUtils.getLastLocation();
        double latitude = location == null ? 0d : location.getLatitude();
        double longitude = location == null ? 0d : location.getLongitude();
        return ApiClient.getInstance().create(IRiderService.class)
                .getRiderStatus(latitude, longitude)
                .doOnNext(status -> DriverSession.getInstance().updateRiderStatus(status));
    }

    public void enterSetting() {
        inSetting = true;
    }

    public void leaveSetting() {
        inSetting = false;
    }
}
