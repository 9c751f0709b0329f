package com.meituan.rtmp;

/**
 * Receives the text messages of an RTMP session.
 */
public interface RtmpCallback {
    void onMessage(String message);
}
