package com.meituan.qcs.r.android.ui.home.banner;

/**
 * banner 创建后在下一帧按屏幕宽度调整高度。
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
    }
}
