package com.meituan.qcs.r.android.network;

/**
 * The driver API services of {@link ApiClient}, under the name that the work setting screen uses.
 */
public class RiderApi {

    private RiderApi() {
    }

    public static ApiClient getInstance() {
        return ApiClient.getInstance();
    }
}
