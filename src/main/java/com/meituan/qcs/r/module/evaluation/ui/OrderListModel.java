package com.meituan.qcs.r.module.evaluation.ui;

import com.meituan.qcs.r.module.bean.order.evaluation.EvaluationDetail;
import com.meituan.qcs.r.module.network.NetworkClient;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/** The evaluation requests of the driver API. */
public class OrderListModel {

    /** Evaluation endpoints. */
    public interface EvaluationApi {
        @GET("v1/reviews/evaluationDetail")
        Observable<EvaluationDetail> getEvaluationDetail(@Query("orderId") String orderId);

        /** tags: the chosen tag ids joined with ","; blacklist: 1 also blacklists the passenger. */
        @FormUrlEncoded
        @POST("v1/reviews/toCustomer")
        Observable<Object> submitEvaluation(@Field("orderId") String orderId, @Field("star") int star,
                                            @Field("tags") String tags, @Field("content") String content,
                                            @Field("blacklist") int blacklist);
    }

    private EvaluationApi api() {
        return NetworkClient.getInstance().create(EvaluationApi.class);
    }

    public Observable<EvaluationDetail> loadDetail(String orderId) {
        return api().getEvaluationDetail(orderId);
    }

    public Observable<Object> submit(String orderId, int star, String tagIds, String content, boolean blacklist) {
        return api().submitEvaluation(orderId, star, tagIds, content == null ? "" : content, blacklist ? 1 : 0);
    }
}
