/*
 * Retrofit service for login and token endpoints. It covers logout, push token registration and
 * invalidation, and a voice code flow: sendVoiceCode requests a code for a phone, and
 * checkVoiceCode emits the User for that phone and code. Most methods return Rx Observables.
 * setTokenCall returns a Call, which the caller executes or enqueues itself rather than
 * subscribing to.
 */
package com.meituan.qcsr.android.network.api;

import com.meituan.passport.pojo.User;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

public interface IAuthService {
    @GET("auth/logout")
    Observable<Object> logout();

    @POST("auth/invalidPushToken")
    Observable<Object> invalidPushToken();

    @FormUrlEncoded
    @POST("auth/setToken")
    Call<String> setTokenCall(@Field("token") String token, @Field("deviceId") String deviceId,
            @Field("appType") int applicationType);

    @FormUrlEncoded
    @POST("auth/setPushToken")
    Observable<Object> setPushToken(@Field("pushToken") String pushToken, @Field("deviceId") String deviceId,
            @Field("phoneType") int phoneType);

    @FormUrlEncoded
    @POST("auth/sendVoiceCode")
    Observable<Object> sendVoiceCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("auth/checkVoiceCode")
    Observable<User> checkVoiceCode(@Field("phone") String phone, @Field("code") String code);
}
