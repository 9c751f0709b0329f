package com.meituan.qcs.r.android.ui.home.banner;

/**
 * banner 创建后在下一帧按屏幕宽度调整高度，并显示 Presenter 已加载的 banner。
 */
public final class BannerPostTask implements Runnable {

    private final BannerAdapterView bannerView;

    private BannerPostTask(BannerAdapterView bannerView) {
        this.bannerView = bannerView;
    }

    public static Runnable create(BannerAdapterView bannerView) {
        return new BannerPostTask(bannerView);
    }

    @Override
    public void run() {
        if (bannerView.viewPager != null && bannerView.viewPager.getLayoutParams() != null) {
            BannerAdapterView.adjustBannerHeight(bannerView);
        }
        // banner 可能在这一行创建之前就已加载
        if (bannerView.presenter != null) {
            bannerView.presenter.startAutoScroll();
        }
    }
}
