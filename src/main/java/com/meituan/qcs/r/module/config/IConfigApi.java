package com.meituan.qcs.r.module.config;

import com.google.gson.JsonElement;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

/** The remote config request: the provider's config path, asked with who is asking. */
interface IConfigApi {

    @GET
    rx.Observable<JsonElement> getConfig(@Url String path, @QueryMap Map<String, Object> params);
}
