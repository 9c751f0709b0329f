package com.meituan.qcs.r.android.ui.home.banner;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.android.model.workbench.BannerInfo;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;

import java.util.List;

/**
 * 工作台运营位（banner）的 MVP 约定。
 */
public interface HeatMapModel {

    interface BannerView extends BaseView {

        void showBanners(@NonNull List<BannerInfo> banners);

        void setBannersVisible(boolean visible);
    }

    interface BannerPresenter extends BasePresenter {

        /** 列表绑定 banner 时开始加载数据。 */
        void register(BannerView view);

        void unregister(BannerView view);

        /** 页面回到前台，恢复自动轮播。 */
        void startAutoScroll();

        void onBannerShown(int position);

        void onBannerClick(BannerInfo bannerInfo, int position);
    }
}
