package com.meituan.qcs.r.module.login.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.passport.UserCenter;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.network.NetworkClient;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;
import com.meituan.qcs.r.user.UserCenter2;
import com.meituan.qcs.r.user.bean.AccountInfo;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/**
 * The login page's requests: reporting a passport login to the driver server (which answers with
 * the driver id the token now belongs to; the account is then kept in {@link UserCenter2}), and
 * the mobiles of the passport logins as they happen.
 */
public class LoginApi {

    private static final String TAG = "LoginApi";
    /** A login from the driver app. */
    private static final int TYPE_DRIVER = 1;

    /** The sign-in endpoint of the driver server. */
    public interface AuthApi {
        @FormUrlEncoded
        @POST("v2/auth/setToken")
        Observable<String> setToken(@Field("token") String token, @Field("deviceId") String deviceId,
                                    @Field("type") int type);
    }

    private AuthApi api() {
        return NetworkClient.getInstance().create(AuthApi.class);
    }

    /** The mobile of each passport login from now on. */
    public Observable<String> loginObservable() {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return Observable.empty();
        }
        return UserCenter.getInstance(context).loginEventObservable()
                .filter(event -> event != null && event.type == UserCenter.LoginEventType.login && event.user != null)
                .map(event -> event.user.mobile == null ? "" : event.user.mobile);
    }

    /**
     * Tells the driver server about the passport login; on its answer the driver account (driver
     * id, token, passport user id) is saved and the login listeners hear of it.
     */
    public void reportLogin(final long uid, final String token, String mobile) {
        Context context = AppContextProvider.getContext();
        String deviceId = context == null ? "" : android.provider.Settings.Secure.getString(
                context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        api().setToken(token, deviceId == null ? "" : deviceId, TYPE_DRIVER)
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(@Nullable String driverId) {
                        String id = driverId == null || driverId.isEmpty() ? String.valueOf(uid) : driverId;
                        UserCenter2.getInstance().saveAccount(new AccountInfo(id, token, String.valueOf(uid)), true);
                        Logger.i(TAG, "login reported, driver " + id);
                    }

                    @Override
                    public void onError(@NonNull ApiException e) {
                        Logger.e(TAG, "login report failed " + e.code + " " + e.msg);
                    }
                });
    }
}
