package com.meituan.qcsr.android.sound;

/**
 * Told by TtsPlayer and MediaSoundPlayer how a playback went.
 */
public interface SoundPlayerListener {
    void onPlayComplete(PlaybackSource source);

    void onPlayError(PlaybackSource source);

    void onPlayProgress(PlaybackSource source, int duration);
}
