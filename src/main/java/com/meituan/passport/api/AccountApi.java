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
     * Asks the server to send a sign-up code by SMS to a mobile number that has no account yet.
     * captcha is the picture code when the server asked for one.
     */
    @FormUrlEncoded
    @POST("v1/user/signup/mobile/code")
    Observable<Result> mobileSignUpCode(@Field("mobile") String mobile, @Field("captcha") String captcha,
                                        @Field("request_code") String requestCode, @Field("response_code") String responseCode);

    /**
     * Checks the sign-up code the mobile number received.
     */
    @FormUrlEncoded
    @POST("v1/user/signup/mobile/check")
    Observable<Result> mobileSignUpCheck(@Field("mobile") String mobile, @Field("code") String code,
                                         @Field("request_code") String requestCode, @Field("response_code") String responseCode);

    /**
     * Opens the account of the mobile number with its checked code and a password; token is the
     * device's id.
     */
    @FormUrlEncoded
    @POST("v1/user/signup/mobile")
    Observable<User> mobileSignUp(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password,
                                  @Field("uuid") String token, @Field("request_code") String requestCode, @Field("response_code") String responseCode);

    /**
     * Asks how the mobile number can log in: by the usual SMS code, or (when the server cannot
     * reach the phone) by an SMS the user sends to the server's number with the code it answers.
     */
    @FormUrlEncoded
    @POST("v1/user/login/smsup/code")
    Observable<com.meituan.passport.pojo.ServerLoginCodeResult> serverLoginCode(@Field("mobile") String mobile,
                                                                             @Field("request_code") String requestCode, @Field("response_code") String responseCode);

    /**
     * Logs in once the server has received the user's SMS with the code; the server holds the
     * request a while for it to arrive.
     */
    @FormUrlEncoded
    @POST("v1/user/login/smsup")
    Observable<User> serverLogin(@Field("mobile") String mobile, @Field("code") String code,
                                 @Field("request_code") String requestCode, @Field("response_code") String responseCode);

    /**
     * Logs in with the mobile number and the SMS code it received.
     */
    @FormUrlEncoded
    @POST("v1/user/login/mobile")
    Observable<User> mobileLogin(@Field("mobile") String mobile, @Field("code") String code,
                                 @Field("request_code") String requestCode, @Field("response_code") String responseCode);

    /**
     * Logs in with an account name (user name or mobile number) and its password. captcha is the
     * picture code when the server asked for one; the last two are the verification pair the
     * server handed out with its previous refusal (empty on a first try).
     */
    @FormUrlEncoded
    @POST("v1/user/login")
    Observable<User> login(@Field("username") String username, @Field("password") String password, @Field("captcha") String captcha,
                           @Field("request_code") String requestCode, @Field("response_code") String responseCode);

    /**
     * Logs in with a third-party authorisation (provider type, its token and the user's id there).
     * An account without a mobile number is refused with the ticket to bind one; phone and captcha
     * go along when the user gave them.
     */
    @FormUrlEncoded
    @POST("v1/user/oauth/login")
    Observable<User> connect(@Field("type") String type, @Field("token") String token, @Field("openid") String openid,
                             @Field("mobile") String phone, @Field("captcha") String captcha);

    /**
     * Merges the logged-in account (token) with the older account of the same mobile number that
     * the server named (unionJumpUrl).
     */
    @FormUrlEncoded
    @POST("v1/user/union")
    Observable<Result> unionUser(@Field("union_url") String unionJumpUrl, @Field("token") String token, @Field("mobile") String mobile);

    /**
     * Opens an account with a nickname and password; captcha is the code of the last picture
     * shown. city and unionId say where the account is opened.
     */
    @FormUrlEncoded
    @POST("v1/user/signup/nick")
    Observable<User> signUpByNick(@Field("username") String username, @Field("password") String password, @Field("captcha") String captcha,
                                  @Field("city") String city, @Field("unionid") String unionId);
}
