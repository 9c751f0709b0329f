package com.meituan.qcs.r.android.ui.home.banner;

import com.meituan.qcs.logger.LogHelper;
import com.meituan.qcs.r.android.model.workbench.BannerInfo;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 运营位 Presenter：加载 banner，有数据时显示，没有时隐藏。
 */
public class BannerPresenter implements HeatMapModel.BannerPresenter {

    private static final String TAG = "BannerPresenter";

    private HeatMapModel.BannerView view;
    private final BannerModel model;
    private List<BannerInfo> banners;
    private Subscription subscription;

    public BannerPresenter(HeatMapModel.BannerView view, BannerModel model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    @Override
    public void register(HeatMapModel.BannerView view) {
        this.view = view;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = model.loadBanners()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBanners, throwable -> {
                    LogHelper.warn(TAG, "load_banner_failed " + throwable);
                    if (this.view != null) {
                        this.view.setBannersVisible(false);
                    }
                });
    }

    void onBanners(List<BannerInfo> list) {
        banners = list;
        if (view == null) {
            return;
        }
        if (list == null || list.isEmpty()) {
            view.setBannersVisible(false);
            return;
        }
        view.showBanners(list);
        view.setBannersVisible(true);
    }

    @Override
    public void unregister(HeatMapModel.BannerView view) {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void startAutoScroll() {
        if (view != null && banners != null && !banners.isEmpty()) {
            view.showBanners(banners);
        }
    }

    @Override
    public void onBannerShown(int position) {
        LogHelper.info(TAG, "banner_shown_" + position);
    }

    @Override
    public void onBannerClick(BannerInfo bannerInfo, int position) {
        LogHelper.info(TAG, "banner_click_" + position + (bannerInfo != null ? " " + bannerInfo.srcUrl : ""));
    }
}
