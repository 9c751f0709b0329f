package com.meituan.passport.api;

import com.meituan.passport.network.PassportEnvironment;
import com.meituan.passport.pojo.Result;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Makes the {@link OpenApi} of the current passport server.
 */
public final class OpenApiFactory {
    private static final OpenApiFactory INSTANCE = new OpenApiFactory();

    private OpenApiFactory() {
    }

    public static OpenApiFactory getInstance() {
        return INSTANCE;
    }

    public OpenApi create() {
        final PasswordApi api = PassportEnvironment.getInstance().getApiFactory().create(PasswordApi.class);
        return new OpenApi() {
            @Override
            public Observable<Result> resetPassword(String user, String password, String confirmPassword, String riskTime, String risks) {
                return api.resetPassword(user, password, confirmPassword, riskTime, risks, null);
            }

            @Override
            public Observable<Result> riskResetPassword(String user, String password, String confirmPassword, String riskTime, String risks, String code) {
                return api.resetPassword(user, password, confirmPassword, riskTime, risks, code);
            }
        };
    }

    /**
     * The password-reset request as the server takes it; code is left out of a plain reset.
     */
    public interface PasswordApi {
        @FormUrlEncoded
        @POST("v1/user/password/reset")
        Observable<Result> resetPassword(@Field("user") String user, @Field("password") String password,
                                         @Field("confirm_password") String confirmPassword, @Field("risk_time") String riskTime,
                                         @Field("risks") String risks, @Field("code") String code);
    }
}
