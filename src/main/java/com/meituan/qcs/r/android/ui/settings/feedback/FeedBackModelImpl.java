package com.meituan.qcs.r.android.ui.settings.feedback;

import com.meituan.qcs.r.android.network.ApiClient;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/**
 * Sends the driver's feedback text.
 */
public class FeedBackModelImpl implements FeedBackContract.FeedBackModel {

    public interface FeedBackApi {
        @FormUrlEncoded
        @POST("v2/feedback/submit")
        Observable<Object> submitFeedback(@Field("content") String content);
    }

    @Override
    public Observable<Object> submitFeedback(String feedback) {
        return ApiClient.getInstance().create(FeedBackApi.class).submitFeedback(feedback);
    }
}
