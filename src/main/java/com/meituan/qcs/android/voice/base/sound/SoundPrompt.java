package com.meituan.qcs.android.voice.base.sound;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一条语音播报：业务类型和按顺序拼接的文本片段。
 */
public class SoundPrompt {

    /** 文本片段：type 为片段类型（2 为要朗读的文字）。 */
    public static class Part {
        public final int type;
        public final String text;

        public Part(int type, String text) {
            this.type = type;
            this.text = text;
        }
    }

    /**
     * 按业务码组装播报（setBizCode 为业务类型，setContent 添加文本片段）。
     */
    public static class SoundPromptBuilder extends com.meituan.qcs.android.voice.base.sound.builder.SoundPromptBuilder {

        public SoundPromptBuilder setBizCode(int bizCode) {
            setType(bizCode);
            return this;
        }

        @Override
        public SoundPromptBuilder setContent(int partType, String text) {
            super.setContent(partType, text);
            return this;
        }
    }

    private final int type;
    private final List<Part> parts;

    public SoundPrompt(int type, List<Part> parts) {
        this.type = type;
        this.parts = Collections.unmodifiableList(new ArrayList<>(parts));
    }

    public int getType() {
        return type;
    }

    /** 所有文本片段依次拼接。 */
    public String getText() {
        StringBuilder sb = new StringBuilder();
        for (Part part : parts) {
            if (part.text != null) {
                sb.append(part.text);
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return "SoundPrompt{" + type + ", " + getText() + "}";
    }
}
