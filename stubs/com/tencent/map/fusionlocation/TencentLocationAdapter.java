/* Stand-in for the Tencent location SDK's TencentLocationAdapter: tells permission observers the current location-permission state. */
package com.tencent.map.fusionlocation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.tencent.map.fusionlocation.model.TencentLocationPermission;
import com.tencent.map.fusionlocation.observer.TencentLocationPermissionObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TencentLocationAdapter {
    private static TencentLocationAdapter sInstance;

    private final Context context;
    private final List<TencentLocationPermissionObserver> observers = new CopyOnWriteArrayList<>();

    private TencentLocationAdapter(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized TencentLocationAdapter getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TencentLocationAdapter(context);
        }
        return sInstance;
    }

    public void addLocationPermissionObserver(TencentLocationPermissionObserver observer) {
        if (observer == null || observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        boolean granted = context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
        observer.onLocationPermissionChanged(new TencentLocationPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                granted ? 1 : 0, granted ? "granted" : "denied"));
    }

    public void removeLocationPermissionObserver(TencentLocationPermissionObserver observer) {
        observers.remove(observer);
    }
}
