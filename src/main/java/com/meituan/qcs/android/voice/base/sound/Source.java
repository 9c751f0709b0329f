package com.meituan.qcs.android.voice.base.sound;

import java.util.ArrayList;
import java.util.List;

/**
 * A prompt of a voice source (which business asked for it): sound clips (raw resources) and
 * text parts; the spoken text is the text parts in order.
 */
public class Source implements PlayableSound {

    /** Prompts with no particular source. */
    public static final int SOURCE_DEFAULT = 0;
    /** Prompts of new and assigned orders. */
    public static final int SOURCE_ORDER = 1;

    public final int voiceSource;
    public final List<Integer> sounds;
    public final List<String> texts;

    private Source(int voiceSource, List<Integer> sounds, List<String> texts) {
        this.voiceSource = voiceSource;
        this.sounds = sounds;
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
        private int voiceSource = SOURCE_DEFAULT;
        private final List<Integer> sounds = new ArrayList<>();
        private final List<String> texts = new ArrayList<>();

        public Builder setVoiceSource(int voiceSource) {
            this.voiceSource = voiceSource;
            return this;
        }

        public Builder addSound(int rawRes) {
            sounds.add(rawRes);
            return this;
        }

        public Builder addText(int type, String text) {
            if (text != null) {
                texts.add(text);
            }
            return this;
        }

        public Source build() {
            return new Source(voiceSource, new ArrayList<>(sounds), new ArrayList<>(texts));
        }
    }
}
