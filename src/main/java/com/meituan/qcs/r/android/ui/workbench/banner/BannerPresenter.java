package com.meituan.qcs.r.android.ui.workbench.banner;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.qcs.r.android.model.workbench.BannerInfo;
import com.meituan.qcs.r.android.ui.home.banner.BannerModel;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads the workbench banners when the view attaches and shows them; without banners (or when
 * loading fails) the banner area is hidden. A tap on a banner opens its link in the web page.
 */
public class BannerPresenter implements BannerContract.Presenter {

    private final BannerModel model;
    @Nullable
    private BannerContract.BannerView view;
    private Subscription subscription;
    private List<BannerInfo> banners;

    public BannerPresenter(BannerModel model) {
        this.model = model;
    }

    @Override
    public void attachView(BannerContract.BannerView view) {
        this.view = view;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = model.loadBanners()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBanners, throwable -> {
                    if (this.view != null) {
                        this.view.setBannerVisible(false);
                    }
                });
    }

    void onBanners(List<BannerInfo> list) {
        banners = list;
        if (view == null) {
            return;
        }
        if (list == null || list.isEmpty()) {
            view.setBannerVisible(false);
            return;
        }
        view.showBanners(list);
        view.setBannerVisible(true);
    }

    @Override
    public void detachView(BannerContract.BannerView view) {
        if (this.view == view) {
            this.view = null;
        }
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void onViewResumed() {
        if (view != null && banners != null && !banners.isEmpty()) {
            view.setBannerVisible(true);
        }
    }

    @Override
    public void onBannerSelected(int position) {
    }

    @Override
    public void onBannerClicked(@Nullable BannerInfo info, int position) {
        if (view == null || info == null || TextUtils.isEmpty(info.srcUrl)) {
            return;
        }
        Activity activity = view.getHostActivity();
        if (activity != null) {
            WebViewActivity.start(activity, info.srcUrl);
        }
    }
}
