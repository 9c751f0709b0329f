package com.meituan.qcs.android.voice.base.sound;

import java.util.ArrayList;
import java.util.List;

/** A prompt of a scene (e.g. work start/end): its text parts in order. */
public class QcsSoundTask implements PlayableSound {

    public final int scene;
    public final List<String> texts;

    private QcsSoundTask(int scene, List<String> texts) {
        this.scene = scene;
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
        private int scene;
        private final List<String> texts = new ArrayList<>();

        public Builder setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public Builder addText(int type, String text) {
            if (text != null) {
                texts.add(text);
            }
            return this;
        }

        public QcsSoundTask build() {
            return new QcsSoundTask(scene, new ArrayList<>(texts));
        }
    }
}
