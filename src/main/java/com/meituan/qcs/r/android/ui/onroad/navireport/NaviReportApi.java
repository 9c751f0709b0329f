package com.meituan.qcs.r.android.ui.onroad.navireport;

import com.meituan.qcs.r.android.model.location.NaviReportInfo;
import com.meituan.qcs.r.android.model.location.TrafficInfo;
import com.meituan.qcs.r.android.model.location.TrafficResponse;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/**
 * 导航问题上报接口。
 */
public interface NaviReportApi {

    @GET("v1/navi/report/getProblemList")
    Observable<NaviReportInfo> getProblemList();

    @POST("v1/navi/report/submit")
    Observable<TrafficResponse> submit(@Body TrafficInfo trafficInfo);
}
