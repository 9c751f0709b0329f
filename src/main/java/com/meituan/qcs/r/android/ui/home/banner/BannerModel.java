package com.meituan.qcs.r.android.ui.home.banner;

import com.meituan.qcs.r.android.model.workbench.BannerInfo;
import com.meituan.qcs.r.android.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 运营位数据：接口返回的 banner，去掉没有图片的项。
 */
public class BannerModel {

    public Observable<List<BannerInfo>> loadBanners() {
        return ApiClient.getInstance().create(BannerApi.class).getBannerList()
                .map(BannerModel::filterValid);
    }

    static List<BannerInfo> filterValid(List<BannerInfo> banners) {
        List<BannerInfo> result = new ArrayList<>();
        if (banners == null) {
            return result;
        }
        for (BannerInfo banner : banners) {
            if (banner != null && banner.picture != null && !banner.picture.isEmpty()) {
                result.add(banner);
            }
        }
        return result;
    }
}
