package com.meituan.qcs.carrier.monitor;

import com.meituan.qcs.carrier.Log2;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * 记录每个上报请求的耗时与状态码。
 */
public class MonitorInterceptor implements Interceptor {

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        long start = System.currentTimeMillis();
        RawResponse response = chain.proceed(chain.request());
        Log2.info("Monitor", "upload " + response.code() + " in " + (System.currentTimeMillis() - start) + "ms");
        return response;
    }
}
