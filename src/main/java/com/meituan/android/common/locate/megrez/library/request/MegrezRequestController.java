package com.meituan.android.common.locate.megrez.library.request;

/**
 * Starts and stops the engine for the requests that need it now.
 */
public interface MegrezRequestController {
    void startRealListener(BaseRequestWrapper wrapper);

    void stopRealListener(BaseRequestWrapper wrapper);
}
