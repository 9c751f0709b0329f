package com.meituan.qcs.r.android.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.meituan.qcs.r.android.R;

/**
 * 首页定位检查：没有定位权限时申请权限，GPS 关闭时提示去系统设置打开。
 */
public class HomeLocationChecker {

    public static final int REQUEST_LOCATION_PERMISSION = 2001;

    private final Activity activity;

    public HomeLocationChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * 检查放到主线程队列末尾执行，不阻塞 onResume。
     */
    public void checkLocationAsync() {
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                checkLocation();
            }
        });
    }

    /**
     * @return 权限与 GPS 都可用时返回 true
     */
    public boolean checkLocation() {
        if (activity.isFinishing()) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            return false;
        }
        if (!isGpsEnabled(activity)) {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.home_location_gps_closed)
                    .setPositiveButton(R.string.home_location_open_settings, (dialog, which) ->
                            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                    .setNegativeButton(R.string.home_cancel, null)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * 最近一次的系统定位；没有权限或没有定位时返回 null。
     */
    @Nullable
    public static Location lastKnownLocation(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
