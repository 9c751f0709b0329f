package com.meituan.passport.api;

import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Account requests of the passport server. Made by PassportEnvironment's ApiFactory; each call
 * runs when subscribed and answers on an io thread.
 */
public interface AccountApi {
    /**
     * Asks the server to send a login code by SMS to the mobile number. captcha is the picture
     * code when the server asked for one; requestCode and responseCode are the risk-check pair.
     */
    @FormUrlEncoded
    @POST("v1/user/login/mobile/code")
    Observable<Result> mobileLoginCode(@Field("mobile") String mobile, @Field("captcha") String captcha,
                                       @Field("request_code") String requestCode, @Field("response_code") String responseCode);

    /**
     * Logs in with the mobile number and the SMS code it received.
     */
    @FormUrlEncoded
    @POST("v1/user/login/mobile")
    Observable<User> mobileLogin(@Field("mobile") String mobile, @Field("code") String code,
                                 @Field("request_code") String requestCode, @Field("response_code") String responseCode);
}
