package com.meituan.passport.yoda;

import android.app.Activity;

import com.google.gson.Gson;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.network.PassportEnvironment;
import com.meituan.passport.pojo.request.SmsRequestParams;
import com.meituan.passport.pojo.response.SendCodeResult;
import com.meituan.passport.service.PassportApi;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The SMS step of a verification: sends the code of a request code to the mobile of the params
 * and tells the page whether it went out.
 */
public final class YodaVerification {
    private YodaVerification() {
    }

    /**
     * What the page hears about a sent code.
     */
    public interface Callback {
        /**
         * @return whether the page dealt with the failure
         */
        boolean onSendError(ApiException exception);

        void onCodeSent(SendCodeResult result);
    }

    public static Verifier create(Activity activity, SmsRequestParams params, int type) {
        params.type = type;
        return new Verifier(activity, params);
    }

    /**
     * Sends the code each time start is called; the params are read then.
     */
    public static class Verifier {
        public Callback callback;
        private final Activity activity;
        private final SmsRequestParams params;

        Verifier(Activity activity, SmsRequestParams params) {
            this.activity = activity;
            this.params = params;
        }

        public void start() {
            if (!params.isValid()) {
                return;
            }
            Map<String, Object> values = new HashMap<>();
            params.putParams(values);
            Map<String, String> fields = new HashMap<>();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                fields.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            PassportApi api = PassportEnvironment.getInstance().getApiFactory().create(PassportApi.class);
            api.post("v1/user/rebindphone/code", fields)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(json -> {
                        if (callback != null && !activity.isFinishing()) {
                            callback.onCodeSent(new Gson().fromJson(json, SendCodeResult.class));
                        }
                    }, error -> {
                        if (callback != null && !activity.isFinishing()) {
                            callback.onSendError(error instanceof ApiException ? (ApiException) error : new ApiException(error.getMessage(), -1, null));
                        }
                    });
        }
    }
}
