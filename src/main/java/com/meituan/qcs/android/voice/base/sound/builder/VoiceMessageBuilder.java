package com.meituan.qcs.android.voice.base.sound.builder;

import com.meituan.qcs.android.voice.base.sound.SoundPrompt;

import java.util.ArrayList;
import java.util.List;

/**
 * 组装一条语音消息：场景类型（setType / setCode / setScene 同义）和文本片段（setText 等同义）。
 */
public class VoiceMessageBuilder {

    private int type;
    private final List<SoundPrompt.Part> parts = new ArrayList<>();

    public VoiceMessageBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public VoiceMessageBuilder setCode(int code) {
        return setType(code);
    }

    public VoiceMessageBuilder setScene(int scene) {
        return setType(scene);
    }

    public VoiceMessageBuilder addText(int partType, String text) {
        parts.add(new SoundPrompt.Part(partType, text));
        return this;
    }

    public VoiceMessageBuilder setText(int partType, String text) {
        return addText(partType, text);
    }

    public VoiceMessageBuilder setContent(int partType, String text) {
        return addText(partType, text);
    }

    public VoiceMessageBuilder setParam(int partType, String text) {
        return addText(partType, text);
    }

    public VoiceMessageBuilder addParam(int partType, String text) {
        return addText(partType, text);
    }

    public SoundPrompt build() {
        return new SoundPrompt(type, parts);
    }
}
