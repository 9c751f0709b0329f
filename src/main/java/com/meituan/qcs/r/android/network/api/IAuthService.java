package com.meituan.qcs.r.android.network.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

/**
 * Sign-in calls: voice verification codes and the exchange of the passport token for the driver
 * API token.
 */
public interface IAuthService {

    @FormUrlEncoded
    @POST("v2/auth/sendVoiceCode")
    rx.Observable<Object> sendVoiceCode(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("v2/auth/checkVoiceCode")
    rx.Observable<com.meituan.passport.pojo.User> checkVoiceCode(@Field("mobile") String mobile, @Field("code") String code);

    @FormUrlEncoded
    @POST("v2/auth/setToken")
    Call<String> setTokenCall(@Field("token") String token, @Field("deviceId") String deviceId,
                              @Field("type") int type);

    /** Registers this device's push token for the signed-in driver. */
    @FormUrlEncoded
    @POST("v2/auth/setPushToken")
    rx.Observable<com.meituan.qcs.r.android.model.push.PushTokenStatus> setPushToken(@Field("pushToken") String pushToken,
            @Field("deviceId") String deviceId, @Field("phoneType") int phoneType);

    /** Ends the driver's login on the server (the settings page's logout). */
    @GET("v2/auth/logout")
    rx.Observable<Object> logout();
}
