package com.meituan.qcs.r.android.network.api;

import com.meituan.qcs.r.android.model.city.QueryCityResult;
import com.meituan.qcs.r.android.model.city.WholeCityList;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

/**
 * City information.
 */
public interface IInfoService {

    @GET("v2/info/searchCity")
    rx.Observable<QueryCityResult> searchCity(@Query("keyword") String keyword);

    @GET("v2/info/getCityList")
    rx.Observable<WholeCityList> getCityList();
}
