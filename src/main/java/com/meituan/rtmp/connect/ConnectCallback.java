package com.meituan.rtmp.connect;

/**
 * Connection state of an RTMP session.
 */
public interface ConnectCallback {
    void onConnected();

    void onClosed();

    void onError(int errCode);
}
