package com.meituan.qcs.r.module.homepage.mainpage;

import android.content.Context;
import android.location.Location;

import com.meituan.qcs.r.android.model.rider.RiderStatus;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IRiderService;
import com.meituan.qcs.r.android.ui.home.HomeLocationChecker;
import com.meituan.qcs.r.bean.user.DriverStatus;
import com.meituan.qcs.r.bean.user.ProviderInfo;
import com.meituan.qcs.r.module.homepage.model.ProviderSelectInfo;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;

import java.util.ArrayList;

import rx.Observable;

/**
 * The home page's data: the driver status from the rider server (sent with the last known
 * position), in the form the home page reads it.
 */
public class MainPageModel {

    private volatile DriverStatus lastStatus;

    public Observable<RiderStatus> loadRiderStatus() {
        Context context = AppContextHolder.getContext();
        Location location = context == null ? null : HomeLocationChecker.lastKnownLocation(context);
        double latitude = location != null ? location.getLatitude() : 0;
        double longitude = location != null ? location.getLongitude() : 0;
        return ApiClient.getInstance().create(IRiderService.class).getRiderStatus(latitude, longitude);
    }

    /** Converts and keeps the status; the rider server says 0 for at work, the home page 1. */
    public DriverStatus toDriverStatus(RiderStatus riderStatus) {
        DriverStatus status = new DriverStatus();
        status.regStatus = riderStatus.regStatus;
        status.auditStatus = riderStatus.auditStatus;
        status.newBanStatus = riderStatus.banStatus;
        status.workStatus = riderStatus.workStatus == RiderStatus.STATE_WORK_ON ? 1 : 0;
        lastStatus = status;
        return status;
    }

    /** The providers to pick from: the one in use by the last status, if any. */
    public ProviderSelectInfo providerSelectInfo() {
        ProviderSelectInfo info = new ProviderSelectInfo();
        info.providers = new ArrayList<>();
        DriverStatus status = lastStatus;
        ProviderInfo using = status == null ? null : status.usingProviderInfo;
        if (using != null) {
            info.providers.add(using);
            info.usingProviderId = using.providerId;
        }
        return info;
    }
}
