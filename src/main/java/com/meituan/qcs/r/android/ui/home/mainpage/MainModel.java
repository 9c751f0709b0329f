package com.meituan.qcs.r.android.ui.home.mainpage;

import com.meituan.qcs.r.android.model.rider.RiderStatus;
import com.meituan.qcs.r.android.model.update.UpdateInfo;
import com.meituan.qcs.r.android.ui.update.MainDataSource;

import rx.Observable;

/**
 * 首页数据：司机状态和升级信息，都来自 {@link MainDataSource}。
 */
public class MainModel {

    private final MainDataSource dataSource;

    public MainModel(MainDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public Observable<RiderStatus> loadRiderStatus() {
        return dataSource.getRiderStatus();
    }

    public Observable<UpdateInfo> checkUpdate() {
        return dataSource.getUpdateInfo();
    }
}
