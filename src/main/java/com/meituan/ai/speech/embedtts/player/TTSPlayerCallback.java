package com.meituan.ai.speech.embedtts.player;

import android.support.annotation.Keep;

/**
 * 离线合成播放回调
 */
@Keep
public interface TTSPlayerCallback {

    void onReady();

    void onStart();

    void onBuffer();

    void onDataSynthesised(byte[] data, int index);

    void onStop();

    void onEnd();

    void onFailed(int errorCode, String message);
}
