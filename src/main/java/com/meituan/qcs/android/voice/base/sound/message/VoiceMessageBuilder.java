package com.meituan.qcs.android.voice.base.sound.message;

/**
 * 同 {@link com.meituan.qcs.android.voice.base.sound.builder.VoiceMessageBuilder}（旧包名）。
 */
public class VoiceMessageBuilder extends com.meituan.qcs.android.voice.base.sound.builder.VoiceMessageBuilder {
}
