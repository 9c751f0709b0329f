package com.meituan.qcs.r.android.network.api;

import com.meituan.qcs.r.android.model.order.OrderLocation;
import com.meituan.qcs.r.android.model.order.RoutingInfo;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

/**
 * Trip calls of the on-road pages.
 */
public interface IOnRoadService {

    @POST("v2/onroad/getRouting")
    rx.c_2<RoutingInfo> getRouting(@Body OrderLocation orderLocation);
}
