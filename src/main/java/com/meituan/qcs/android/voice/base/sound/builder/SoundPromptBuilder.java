package com.meituan.qcs.android.voice.base.sound.builder;

import com.meituan.qcs.android.voice.base.sound.SoundPrompt;

import java.util.ArrayList;
import java.util.List;

/**
 * 组装一条语音播报：业务类型（setType / setCode / setId 同义）和文本片段（addText 等同义）。
 */
public class SoundPromptBuilder {

    private int type;
    private final List<SoundPrompt.Part> parts = new ArrayList<>();

    public SoundPromptBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public SoundPromptBuilder setCode(int code) {
        return setType(code);
    }

    public SoundPromptBuilder setId(int id) {
        return setType(id);
    }

    public SoundPromptBuilder addText(int partType, String text) {
        parts.add(new SoundPrompt.Part(partType, text));
        return this;
    }

    public SoundPromptBuilder addItem(int partType, String text) {
        return addText(partType, text);
    }

    public SoundPromptBuilder addPart(int partType, String text) {
        return addText(partType, text);
    }

    public SoundPromptBuilder setContent(int partType, String text) {
        return addText(partType, text);
    }

    public SoundPrompt build() {
        return new SoundPrompt(type, parts);
    }
}
