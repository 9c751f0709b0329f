/*
 * Posts user feedback text together with the phone type code, the app version and a phone info
 * string as one form request.
 */
package com.meituan.qcsr.android.network.api;

import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

public interface ISettingService {

    @FormUrlEncoded
    @POST("v1/reviews/feedback")
    Observable<Object> submitFeedback(@Field("content") String content,
                                      @Field("phoneType") int phoneType,
                                      @Field("appVersion") String appVersion,
                                      @Field("phoneInfo") String phoneInfo);
}
