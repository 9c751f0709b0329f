package com.meituan.qcs.r.module.homepage.homeflutterservicepl;

import com.google.gson.Gson;
import com.meituan.qcs.r.bean.user.DriverInfo;
import com.meituan.qcs.r.module.homepage.drawer.DrawerMenuFragment;
import com.meituan.qcs.r.module.homepage.drawer.DrawerModel;
import com.meituan.qcs.r.module.homepage.drawer.DrawerPresenter;

import rx.Observable;
import rx.functions.Func1;

/**
 * The drawer presenter of the Flutter home page; the driver info the drawer loads is also given
 * to the Flutter page ({@link #observeDriverInfo()}).
 */
public class FlutterDrawerPresenter extends DrawerPresenter {

    public FlutterDrawerPresenter(DrawerMenuFragment view, DrawerModel model) {
        super(view, model);
    }

    /** The driver info loaded last, then each newly loaded one. */
    public static Observable<DriverInfo> observeDriverInfo() {
        final Gson gson = new Gson();
        return DrawerModel.latestDriverInfo()
                .map(new Func1<com.meituan.qcs.r.android.model.rider.DriverInfo, DriverInfo>() {
                    @Override
                    public DriverInfo call(com.meituan.qcs.r.android.model.rider.DriverInfo info) {
                        return gson.fromJson(gson.toJson(info), DriverInfo.class);
                    }
                });
    }
}
