package com.meituan.qcs.android.voice.base.sound.prompt;

/**
 * 同 {@link com.meituan.qcs.android.voice.base.sound.builder.SoundPromptBuilder}（旧包名）。
 */
public class SoundPromptBuilder extends com.meituan.qcs.android.voice.base.sound.builder.SoundPromptBuilder {
}
