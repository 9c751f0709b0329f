package com.meituan.qcs.android.voice.base.sound;

import java.util.ArrayList;
import java.util.List;

/**
 * A sound to speak from a voice source: its text parts, spoken one after the other.
 */
public class SoundInfo implements PlayableSound {

    private final int source;
    private final List<SoundPrompt.Part> parts;
    private int soundResId;

    private SoundInfo(int source, List<SoundPrompt.Part> parts) {
        this.source = source;
        this.parts = new ArrayList<>(parts);
    }

    /** A sound that plays a raw sound resource instead of text. */
    public SoundInfo(int source, int soundResId) {
        this.source = source;
        this.parts = new ArrayList<>();
        this.soundResId = soundResId;
    }

    /** The raw sound resource to play, 0 for a text sound. */
    public int getSoundResId() {
        return soundResId;
    }

    public int getSource() {
        return source;
    }

    @Override
    public String getSpeechText() {
        StringBuilder sb = new StringBuilder();
        for (SoundPrompt.Part part : parts) {
            if (part.text != null) {
                sb.append(part.text);
            }
        }
        return sb.toString();
    }

    public static class Builder {

        private int source;
        private final List<SoundPrompt.Part> parts = new ArrayList<>();

        public Builder setSource(int source) {
            this.source = source;
            return this;
        }

        /** How the sound plays: the play mode is the voice source it is played as. */
        public Builder setPlayMode(int playMode) {
            return setSource(playMode);
        }

        /** Same as {@link #setContent}, under the name the home page uses. */
        public Builder addSound(int partType, String text) {
            return setContent(partType, text);
        }

        public Builder setContent(int partType, String text) {
            parts.add(new SoundPrompt.Part(partType, text));
            return this;
        }

        public SoundInfo build() {
            return new SoundInfo(source, parts);
        }
    }
}
