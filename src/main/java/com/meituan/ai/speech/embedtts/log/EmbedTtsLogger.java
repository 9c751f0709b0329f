package com.meituan.ai.speech.embedtts.log;

import com.meituan.ai.speech.fusetts.log.FuseLogger;

/**
 * 离线合成过程日志，写入 FuseLogger
 */
public final class EmbedTtsLogger {

    private static final String TAG = "EmbedTts";

    private EmbedTtsLogger() {
    }

    public static void logEngineInitComplete(boolean success, String msg) {
        FuseLogger.INSTANCE.info(TAG, "engine init complete, success=" + success + ", msg=" + msg);
    }

    public static void logSynthesiseStart() {
        FuseLogger.INSTANCE.info(TAG, "synthesise start");
    }

    public static void logSynthesiseComplete(boolean success) {
        FuseLogger.INSTANCE.info(TAG, "synthesise complete, success=" + success);
    }

    public static void logPlayReady() {
        FuseLogger.INSTANCE.info(TAG, "play ready");
    }

    public static void logPlayStart() {
        FuseLogger.INSTANCE.info(TAG, "play start");
    }

    public static void logPlayBuffer() {
        FuseLogger.INSTANCE.info(TAG, "play buffer");
    }

    public static void logReceivedData(int length, int index) {
        FuseLogger.INSTANCE.debug(TAG, "received data, length=" + length + ", index=" + index);
    }

    public static void logPlayStop() {
        FuseLogger.INSTANCE.info(TAG, "play stop");
    }

    public static void logPlayEnd() {
        FuseLogger.INSTANCE.info(TAG, "play end");
    }

    public static void logPlayFailed(int errorCode, String message) {
        FuseLogger.INSTANCE.error(TAG, "play failed, code=" + errorCode + ", message=" + message);
    }

    public static void logSynthesiseSuccess(String segmentId, int code, int length, int index) {
        FuseLogger.INSTANCE.debug(TAG, "synthesise success, segment=" + segmentId + ", code=" + code
                + ", length=" + length + ", index=" + index);
    }

    public static void logSynthesiseFailed(String segmentId, int code, String message) {
        FuseLogger.INSTANCE.error(TAG, "synthesise failed, segment=" + segmentId + ", code=" + code
                + ", message=" + message);
    }
}
