package com.meituan.qcs.android.voice.base.sound.builder;

/**
 * 同 {@link SoundPromptBuilder}，另有 setText 添加文本片段。
 */
public class SoundBuilder extends SoundPromptBuilder {

    public SoundBuilder setText(int partType, String text) {
        addText(partType, text);
        return this;
    }
}
