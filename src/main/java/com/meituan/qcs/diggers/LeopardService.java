/*
 * Retrofit-style interface that POSTs a list of ReportEntry items as the request body and returns
 * the response as a String.
 */
package com.meituan.qcs.diggers;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.List;

public interface LeopardService {

    @POST("https://report.example") /*这个是上报的地址*/
    Call<String> report(@Body List<ReportEntry> entries);
}
