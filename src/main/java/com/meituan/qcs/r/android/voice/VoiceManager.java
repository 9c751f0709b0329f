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

    /**
     * 播放只有业务类型、不带文本的提示（如导航结束提示）。
     */
    public static void play(int type) {
        VoicePlayer.play(new com.meituan.qcs.android.voice.base.sound.builder.SoundPromptBuilder().setType(type).build());
    }

    public static void speak(SoundPrompt prompt) {
        VoicePlayer.play(prompt);
    }
}
