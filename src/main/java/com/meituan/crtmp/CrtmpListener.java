/*
 * Combines connection and RTMP callbacks with connected, message, closed and error-code
 * notifications in one listener.
 */
package com.meituan.crtmp;

import com.meituan.rtmp.RtmpCallback;
import com.meituan.rtmp.connect.ConnectCallback;

public interface CrtmpListener extends ConnectCallback, RtmpCallback {
    void onConnected();

    void onMessage(String message);

    void onClosed();

    void onError(int errCode);
}
