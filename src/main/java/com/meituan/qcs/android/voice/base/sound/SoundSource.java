package com.meituan.qcs.android.voice.base.sound;

import com.meituan.qcs.android.voice.base.PlayListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A sound queued by a business: its text parts, an optional raw sound played before them, the
 * priority it is queued by (a larger value plays first) and the strategy it takes when the player
 * is busy (see SoundPlayStrategyUtil).
 */
public class SoundSource implements PlayableSound {

    private final String busId;
    private final int soundResId;
    private final String broadCastShield;
    private final int priority;
    private final int strategy;
    private final List<SoundPrompt.Part> parts;
    private volatile PlayListener playListener;

    private SoundSource(Builder builder) {
        this.busId = builder.busId;
        this.soundResId = builder.soundResId;
        this.broadCastShield = builder.broadCastShield;
        this.priority = builder.priority;
        this.strategy = builder.strategy;
        this.parts = new ArrayList<>(builder.parts);
    }

    public int getSoundResId() {
        return soundResId;
    }

    public int getPriority() {
        return priority;
    }

    public int getStrategy() {
        return strategy;
    }

    public PlayListener getPlayListener() {
        return playListener;
    }

    /** Replaces the listener that receives the events of this sound from now on. */
    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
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

        private String busId;
        private int soundResId;
        private String broadCastShield;
        private int priority;
        private int strategy;
        private final List<SoundPrompt.Part> parts = new ArrayList<>();

        public Builder setBusId(String busId) {
            this.busId = busId;
            return this;
        }

        public Builder setSoundResId(int soundResId) {
            this.soundResId = soundResId;
            return this;
        }

        public Builder setBroadCastShield(String broadCastShield) {
            this.broadCastShield = broadCastShield;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setStrategy(int strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder setContent(int partType, String text) {
            parts.add(new SoundPrompt.Part(partType, text));
            return this;
        }

        public SoundSource build() {
            return new SoundSource(this);
        }
    }
}
