package com.meituan.qcs.r.module.ugcreport.core;

import com.meituan.qcs.r.module.network.NetworkClient;
import com.meituan.qcs.r.module.ugcreport.bean.ReportParams;
import com.meituan.qcs.r.module.ugcreport.bean.ReportPayload;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/** Road report requests of the driver API. */
public class UgcReportModel {

    /** Report endpoints. */
    public interface ReportApi {
        @GET("v1/ugc/report/categories")
        Observable<ReportPayload> getCategories();

        /** Answers the id of the new report. */
        @POST("v1/ugc/report/submit")
        Observable<String> submit(@Body ReportParams params);
    }

    private ReportApi api() {
        return NetworkClient.getInstance().create(ReportApi.class);
    }

    public Observable<ReportPayload> loadCategories() {
        return api().getCategories();
    }

    public Observable<String> submit(ReportParams params) {
        return api().submit(params);
    }
}
