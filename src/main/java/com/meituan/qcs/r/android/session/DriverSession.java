package com.meituan.qcs.r.android.session;

import android.content.Context;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.android.location.interceptor.city.CityInfo;
import com.meituan.qcs.r.android.model.direct.DirectOrderStatus;
import com.meituan.qcs.r.android.model.order.DispatchType;
import com.meituan.qcs.r.android.model.rider.AccountStatus;
import com.meituan.qcs.r.android.model.rider.DriverInfo;
import com.meituan.qcs.r.android.model.rider.RiderStatus;
import com.meituan.qcs.r.location.LocationCenter;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;

/**
 * What the app knows about the signed-in driver: the login (held by passport's UserCenter), the
 * last rider status from the server with the account status derived from it, the driver's
 * details and the direct-order state. {@link #clear()} forgets everything but the login.
 */
public class DriverSession {

    private static final DriverSession INSTANCE = new DriverSession();

    /** Last status from the server; null until one arrived. */
    public volatile RiderStatus riderStatus;
    /** Derived from {@link #riderStatus}; UNKNOWN until a status arrived. */
    public volatile AccountStatus accountStatus = AccountStatus.UNKNOWN;

    private volatile DriverInfo driverInfo;
    private volatile DirectOrderStatus directOrderStatus;
    private volatile String dispatchType = DispatchType.GRAB.getValue();

    private DriverSession() {
    }

    public static DriverSession getInstance() {
        return INSTANCE;
    }

    private static UserCenter userCenter() {
        Context context = AppContextProvider.getContext();
        return context == null ? null : UserCenter.getInstance(context);
    }

    public boolean isLoggedIn() {
        UserCenter userCenter = userCenter();
        return userCenter != null && userCenter.isLogin();
    }

    /** The login token, or null when logged out. */
    public String getToken() {
        UserCenter userCenter = userCenter();
        return userCenter == null ? null : userCenter.getToken();
    }

    /** The passport user id as text, or "" when logged out. */
    public String getOpenId() {
        UserCenter userCenter = userCenter();
        User user = userCenter == null ? null : userCenter.getUser();
        return user == null ? "" : String.valueOf(user.id);
    }

    /**
     * Keeps a new rider status: the account status, the working state, the dispatch type and the
     * driver's current city (its located city, none when it names none) follow it.
     */
    public void updateRiderStatus(RiderStatus status) {
        riderStatus = status;
        if (status == null) {
            accountStatus = AccountStatus.UNKNOWN;
            return;
        }
        accountStatus = AccountStatus.valueOf(status.regStatus, status.auditStatus, status.banStatus);
        if (status.dispatchType != null) {
            dispatchType = status.dispatchType;
        }
        // the rider server names a city by its id alone, which is then also its code; 0 is none
        String cityId = String.valueOf(status.locationCityId);
        LocationCenter.getInstance().setCity(status.locationCityId > 0
                ? new CityInfo(cityId, status.locationCityName, cityId) : null);
    }

    /** Working means the last status said work on (workStatus 0). */
    public boolean isWorking() {
        RiderStatus status = riderStatus;
        return status != null && status.workStatus == RiderStatus.STATE_WORK_ON;
    }

    public void setWorking(boolean working) {
        RiderStatus status = riderStatus;
        if (status != null) {
            status.workStatus = working ? RiderStatus.STATE_WORK_ON : RiderStatus.STATE_WORK_OFF;
        }
    }

    /** "GRAB" or "ASSIGN", see {@link DispatchType}. */
    public String getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(String dispatchType) {
        this.dispatchType = dispatchType;
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public void setDriverInfo(DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }

    public void setDirectOrderStatus(DirectOrderStatus directOrderStatus) {
        this.directOrderStatus = directOrderStatus;
    }

    /** Forgets the driver's state, as on logout; the login itself is passport's. */
    public void clear() {
        riderStatus = null;
        accountStatus = AccountStatus.UNKNOWN;
        driverInfo = null;
        directOrderStatus = null;
        dispatchType = DispatchType.GRAB.getValue();
    }
}
