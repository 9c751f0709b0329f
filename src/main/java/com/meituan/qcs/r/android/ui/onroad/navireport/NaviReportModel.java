package com.meituan.qcs.r.android.ui.onroad.navireport;

import com.meituan.qcs.r.android.model.location.NaviReportInfo;
import com.meituan.qcs.r.android.model.location.TrafficInfo;
import com.meituan.qcs.r.android.model.location.TrafficResponse;
import com.meituan.qcs.r.android.network.ApiClient;

import rx.Observable;

/**
 * 上报数据：问题列表，提交一条上报。
 */
public class NaviReportModel {

    private NaviReportApi api() {
        return ApiClient.getInstance().create(NaviReportApi.class);
    }

    public Observable<NaviReportInfo> loadProblems() {
        return api().getProblemList();
    }

    public Observable<TrafficResponse> submit(TrafficInfo trafficInfo) {
        return api().submit(trafficInfo);
    }
}
