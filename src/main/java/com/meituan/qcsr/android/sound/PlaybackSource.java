package com.meituan.qcsr.android.sound;

/**
 * What a player is playing, as reported to its SoundPlayerListener.
 */
public class PlaybackSource {

    private final SoundSource soundSource;

    public PlaybackSource(SoundSource soundSource) {
        this.soundSource = soundSource;
    }
}
