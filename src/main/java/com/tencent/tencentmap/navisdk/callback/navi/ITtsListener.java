package com.tencent.tencentmap.navisdk.callback.navi;

/**
 * Receives the spoken prompts of the navigation.
 */
public interface ITtsListener {
    void onTextToSpeech(String text);
}
