package com.meituan.qcs.r.module.homepage.drawer;

import com.meituan.qcs.r.android.model.rider.DriverInfo;
import com.meituan.qcs.r.android.ui.home.drawer.DrawerMenuModel;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * The drawer's data (the app's drawer model); each driver info it loads is also kept as the
 * latest one for {@link #latestDriverInfo()}.
 */
public class DrawerModel extends DrawerMenuModel {

    private static final BehaviorSubject<DriverInfo> LATEST = BehaviorSubject.create();

    @Override
    public Observable<DriverInfo> loadDriverInfo() {
        return super.loadDriverInfo().doOnNext(new Action1<DriverInfo>() {
            @Override
            public void call(DriverInfo driverInfo) {
                if (driverInfo != null) {
                    LATEST.onNext(driverInfo);
                }
            }
        });
    }

    /** The driver info loaded last, then each newly loaded one. */
    public static Observable<DriverInfo> latestDriverInfo() {
        return LATEST.asObservable();
    }
}
