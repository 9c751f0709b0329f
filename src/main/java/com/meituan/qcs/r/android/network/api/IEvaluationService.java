package com.meituan.qcs.r.android.network.api;

import com.meituan.qcs.r.android.model.evaluation.ReviewInfo;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.List;

/**
 * The driver's evaluation of a passenger.
 */
public interface IEvaluationService {

    @GET("v2/evaluation/getTags")
    rx.Observable<List<ReviewInfo>> getTags();

    @FormUrlEncoded
    @POST("v2/evaluation/submit")
    rx.Observable<Object> submitEvaluation(@Field("orderId") String orderId, @Field("star") int star,
                                    @Field("tagIds") String tagIds, @Field("content") String content);
}
