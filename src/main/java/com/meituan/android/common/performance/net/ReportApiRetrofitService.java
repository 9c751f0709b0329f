package com.meituan.android.common.performance.net;

import com.meituan.android.common.performance.data.ReportResponse;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

/**
 * Uploads crash and performance data to the url given by the caller.
 */
public interface ReportApiRetrofitService {
    @POST
    Call<ReportResponse.Result> postCrashData(@Url String url, @Body RequestBody body);

    @POST
    Call<ReportResponse.Result> postPerfData(@Url String url, @Body RequestBody body);
}
