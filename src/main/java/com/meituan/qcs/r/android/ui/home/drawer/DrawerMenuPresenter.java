package com.meituan.qcs.r.android.ui.home.drawer;

import com.meituan.qcs.logger.LogHelper;
import com.meituan.qcs.r.android.model.config.GlobalConfig;
import com.meituan.qcs.r.android.model.rider.DriverInfo;
import com.meituan.qcs.r.android.model.rider.RiderStatus;
import com.meituan.qcs.r.android.session.DriverSession;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 侧边栏 Presenter：显示司机头像、姓名、电话、评分、成交率，按配置显示推荐有奖和客服入口。
 */
public class DrawerMenuPresenter implements DrawerContract.DrawerPresenter {

    private static final String TAG = "DrawerMenuPresenter";

    private DrawerContract.DrawerView view;
    private final DrawerMenuModel model;
    private Subscription subscription;

    public DrawerMenuPresenter(DrawerContract.DrawerView view, DrawerMenuModel model) {
        this.view = view;
        this.model = model;
        if (view != null) {
            view.setPresenter(this);
        }
    }

    @Override
    public void attachView(DrawerContract.DrawerView view) {
        this.view = view;
    }

    @Override
    public void detachView(DrawerContract.DrawerView view) {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        this.view = null;
    }

    @Override
    public void loadData() {
        if (view == null) {
            return;
        }
        applyConfig(model.config());
        DriverInfo cached = model.cachedDriverInfo();
        if (cached != null) {
            showDriverInfo(cached);
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = model.loadDriverInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDriverInfo, throwable -> LogHelper.warn(TAG, "load_driver_info_failed " + throwable));
    }

    void applyConfig(GlobalConfig config) {
        if (view == null) {
            return;
        }
        boolean recommend = config != null && config.menu != null && config.menu.recommendedPrizes;
        boolean customerService = config != null && config.menu != null && config.menu.customServiceEntry;
        view.setRecommendVisible(recommend);
        view.setCustomerServiceVisible(customerService);
    }

    void showDriverInfo(DriverInfo driverInfo) {
        if (view == null || driverInfo == null) {
            return;
        }
        view.setUserName(driverInfo.name);
        view.setUserPhone(driverInfo.phone);
        view.setUserImage(driverInfo.portrait);
        view.setEvaluationScore(driverInfo.customerRating);
        RiderStatus status = DriverSession.getInstance().riderStatus;
        String clinchRate = status != null && status.clinchRate != null ? status.clinchRate : driverInfo.orderPercent;
        view.setClinchRate(clinchRate);
    }
}
