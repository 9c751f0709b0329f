package com.meituan.qcs.android.voice.base.sound;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A prompt made of sound clips (raw resources) and text parts, played with a voice config. The
 * clips are kept for players that play them; the spoken text is the text parts in order.
 */
public class SoundItem implements PlayableSound {

    @Nullable
    public final VoiceConfig voiceConfig;
    public final List<Integer> raws;
    public final List<String> texts;

    private SoundItem(@Nullable VoiceConfig voiceConfig, List<Integer> raws, List<String> texts) {
        this.voiceConfig = voiceConfig;
        this.raws = raws;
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

    public boolean isInterrupt() {
        return voiceConfig != null && voiceConfig.interrupt;
    }

    public static class Builder {
        private VoiceConfig voiceConfig;
        private final List<Integer> raws = new ArrayList<>();
        private final List<String> texts = new ArrayList<>();

        public Builder setVoiceConfig(@Nullable VoiceConfig voiceConfig) {
            this.voiceConfig = voiceConfig;
            return this;
        }

        public Builder addRaw(int rawRes) {
            raws.add(rawRes);
            return this;
        }

        public Builder addText(int type, String text) {
            if (text != null) {
                texts.add(text);
            }
            return this;
        }

        public SoundItem build() {
            return new SoundItem(voiceConfig, new ArrayList<>(raws), new ArrayList<>(texts));
        }
    }
}
