/*
 * Declares a Retrofit-style service that takes a full URL at call time and emits the parsed
 * response body as a Gson JsonElement on an RxJava Observable.
 */
package com.meituan.qcs.r.module.flutter.network;

import com.google.gson.JsonElement;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

import rx.Observable;

public interface IFlutterNetworkSerivce {

    /**
     * The params map is sent form-encoded in the POST body.
     */
    @FormUrlEncoded
    @POST
    Observable<JsonElement> postNetwork(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * The params map is appended to the URL as query parameters.
     */
    @GET
    Observable<JsonElement> getNetwork(@Url String url, @QueryMap Map<String, Object> params);

}
