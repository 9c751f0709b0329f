/*
 * Declares the single POST endpoint for crash data, whose full address the caller supplies on each
 * call.
 */
package com.meituan.crashreporter.net;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

/**
 * 本类的作用是定义向服务端报送崩溃日志的接口
 */
public interface CrashRetrofitService {

    /**
     * The Content-Encoding header only labels the body as gzip data; the RequestBody passed in is
     * sent as given, with no compression applied here.
     */
    @Headers({"Accept-Charset: UTF-8", "Content-Encoding: gzip"})
    @POST
    Call<CrashReportResponse> postCrashData(@Url String url, @Body RequestBody crashData);

}
