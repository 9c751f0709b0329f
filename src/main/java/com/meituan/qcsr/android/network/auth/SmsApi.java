package com.meituan.qcsr.android.network.auth;

import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.api.IAuthService;
import com.meituan.qcsr.android.network.error.ApiError;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Exchanges the passport user's token for this app's login token, on the calling thread: the
 * request declared by IAuthService.setTokenCall, sent at once.
 */
public final class SmsApi {

    private SmsApi() {
    }

    /**
     * @return the login token the server answers
     * @throws IOException when the request fails, the ApiError as cause
     */
    public static String requestToken(String passportToken, String deviceId, int applicationType) throws IOException {
        try {
            Method method = IAuthService.class.getMethod("setTokenCall", String.class, String.class, int.class);
            Object token = ApiClient.getInstance().execute(method,
                    new Object[]{passportToken, deviceId, applicationType}, String.class);
            if (token == null) {
                throw new IOException("empty token");
            }
            return (String) token;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        } catch (ApiError e) {
            throw new IOException(e.message, e);
        }
    }
}
