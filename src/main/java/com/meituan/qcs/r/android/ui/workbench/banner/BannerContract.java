package com.meituan.qcs.r.android.ui.workbench.banner;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.android.model.workbench.BannerInfo;

import java.util.List;

/**
 * Contract between the workbench banner carousel (BannerFragment) and its presenter.
 */
public interface BannerContract {

    interface BannerView {
        void showBanners(@NonNull List<BannerInfo> banners);

        Activity getHostActivity();

        void setBannerVisible(boolean visible);
    }

    interface BannerPresenter {
        void attachView(BannerView view);

        void detachView(BannerView view);

        /**
         * Called each time the hosting page resumes.
         */
        void onViewResumed();

        void onBannerSelected(int position);

        void onBannerClicked(@Nullable BannerInfo info, int position);
    }

    /**
     * The presenter as the workbench hands it to the banner fragment.
     */
    interface Presenter extends BannerPresenter {
    }
}
