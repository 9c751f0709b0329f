package com.meituan.qcs.r.android.voice;

import com.meituan.qcs.android.voice.base.sound.SoundPrompt;

/**
 * 语音播报入口（同 {@link VoicePlayer}）。
 */
public final class VoiceManager {

    private VoiceManager() {
    }

    public static void play(SoundPrompt prompt) {
        VoicePlayer.play(prompt);
    }

    public static void speak(SoundPrompt prompt) {
        VoicePlayer.play(prompt);
    }
}
