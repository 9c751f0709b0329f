package com.meituan.qcs.r.android.ui.update;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;

import com.meituan.qcs.r.android.model.rider.RiderStatus;
import com.meituan.qcs.r.android.model.update.UpdateInfo;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IRiderService;
import com.meituan.qcs.r.android.ui.home.HomeLocationChecker;

import rx.Observable;

/**
 * 首页的数据来源：司机状态（带上当前位置）和升级信息。
 */
public class MainDataSource {

    private final Context context;

    public MainDataSource(Activity activity) {
        this.context = activity.getApplicationContext();
    }

    public Observable<RiderStatus> getRiderStatus() {
        Location location = HomeLocationChecker.lastKnownLocation(context);
        double latitude = location != null ? location.getLatitude() : 0;
        double longitude = location != null ? location.getLongitude() : 0;
        return ApiClient.getInstance().create(IRiderService.class).getRiderStatus(latitude, longitude);
    }

    public Observable<UpdateInfo> getUpdateInfo() {
        return ApiClient.getInstance().create(UpdateApi.class).checkUpdate(versionCode());
    }

    private int versionCode() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
