package com.meituan.qcs.r.android.ui.home.drawer;

import com.meituan.qcs.r.android.config.ConfigManager;
import com.meituan.qcs.r.android.model.config.GlobalConfig;
import com.meituan.qcs.r.android.model.rider.DriverInfo;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IRiderService;
import com.meituan.qcs.r.android.session.DriverSession;

import rx.Observable;

/**
 * 侧边栏数据：司机信息（接口，成功后存入会话）和菜单配置。
 */
public class DrawerMenuModel {

    public Observable<DriverInfo> loadDriverInfo() {
        return ApiClient.getInstance().create(IRiderService.class).getDriverInfo()
                .doOnNext(driverInfo -> DriverSession.getInstance().setDriverInfo(driverInfo));
    }

    public DriverInfo cachedDriverInfo() {
        return DriverSession.getInstance().getDriverInfo();
    }

    public GlobalConfig config() {
        return ConfigManager.getInstance().getConfig();
    }
}
