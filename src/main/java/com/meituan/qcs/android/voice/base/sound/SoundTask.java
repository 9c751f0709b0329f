package com.meituan.qcs.android.voice.base.sound;

import java.util.ArrayList;
import java.util.List;

/**
 * A prompt of the work settings: its text parts (type 2 is text to speak) and how many audio
 * slots it may take ("audio left").
 */
public class SoundTask implements PlayableSound {

    public final int audioLeft;
    public final List<String> texts;

    private SoundTask(int audioLeft, List<String> texts) {
        this.audioLeft = audioLeft;
        this.texts = texts;
    }

    @Override
    public String getSpeechText() {
        StringBuilder text = new StringBuilder();
        for (String part : texts) {
            text.append(part);
        }
        return text.toString();
    }

    public static class Builder {
        private int audioLeft;
        private final List<String> texts = new ArrayList<>();

        public Builder setAudioLeft(int audioLeft) {
            this.audioLeft = audioLeft;
            return this;
        }

        public Builder setContent(int type, String text) {
            if (text != null) {
                texts.add(text);
            }
            return this;
        }

        public SoundTask build() {
            return new SoundTask(audioLeft, new ArrayList<>(texts));
        }
    }
}
