package com.meituan.qcs.r.android.network.auth;

import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IAuthService;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.IOException;

/**
 * Blocking sign-in requests, for callers already on a background thread.
 */
public final class AuthRequests {
    public static ChangeQuickRedirect patchRedirect;

    private AuthRequests() {
    }

    /** Exchanges the passport token for the driver API token. */
    public static String setToken(String token, String deviceId, int type) throws IOException {
        return ApiClient.getInstance().create(IAuthService.class).setTokenCall(token, deviceId, type).execute().body();
    }
}
