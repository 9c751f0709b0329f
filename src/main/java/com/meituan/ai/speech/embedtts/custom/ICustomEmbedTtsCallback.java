package com.meituan.ai.speech.embedtts.custom;

import android.support.annotation.Keep;

/**
 * 自定义离线合成的引擎、播放与合成回调
 */
@Keep
public interface ICustomEmbedTtsCallback {

    void onEngineInitComplete(boolean success, String msg);

    void onEngineSynthesiseStart();

    void onEngineSynthesiseComplete(boolean success);

    void onPlayReady();

    void onPlayStart();

    void onPlayBuffer();

    void onReceivedSynthesisedData(byte[] data, int index);

    void onPlayStop();

    void onPlayEnd();

    void onPlayFailed(int errorCode, String message);

    void onSynthesiseSuccess(String segmentId, int code, byte[] data);

    void onSynthesiseFailed(String segmentId, int code, String message);
}
