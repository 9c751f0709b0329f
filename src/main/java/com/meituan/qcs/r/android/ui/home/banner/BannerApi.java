package com.meituan.qcs.r.android.ui.home.banner;

import com.meituan.qcs.r.android.model.workbench.BannerInfo;
import com.sankuai.meituan.retrofit2.http.GET;

import java.util.List;

import rx.Observable;

/**
 * 工作台运营位接口。
 */
public interface BannerApi {

    @GET("v1/workbench/getBannerList")
    Observable<List<BannerInfo>> getBannerList();
}
