package com.meituan.android.common.performance.net;

import com.meituan.android.common.performance.config.ConfigResponse;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.QueryMap;

/**
 * Fetches the sampling configuration of the performance monitor.
 */
public interface ConfigApiRetrofitService {
    @GET("perf/config")
    Call<ConfigResponse.Config> getConfig(@QueryMap java.util.Map<String, String> map);
}
