package com.meituan.qcs.r.service.api;

import android.content.Context;

/**
 * Starts and stops the foreground service that keeps the app running while the driver works.
 */
public interface IOnroadServiceInterface {

    void startService(Context context);

    void stopService(Context context);
}
