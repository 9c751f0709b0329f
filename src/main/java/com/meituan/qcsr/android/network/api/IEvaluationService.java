/*
 * Customer review endpoints: getTags loads the ReviewInfo list, and submitEvaluation posts a
 * rating, tags and text for one order.
 */
package com.meituan.qcsr.android.network.api;

import com.meituan.qcsr.android.model.evaluation.ReviewInfo;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.List;

import rx.Observable;

public interface IEvaluationService {

    /**
     * tagList is a single String form field, so any list of tags has to be flattened into that one
     * string by the caller.
     */
    @FormUrlEncoded
    @POST("v1/reviews/toCustomer")
    Observable<Object> submitEvaluation(@Field("orderId") String orderId,
                                        @Field("rating") int rating,
                                        @Field("tagList") String tag,
                                        @Field("content") String content);

    @GET("v1/reviews/getTags")
    Observable<List<ReviewInfo>> getTags();
}
