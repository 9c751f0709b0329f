package com.meituan.qcs.android.voice.base;

import com.meituan.qcs.android.voice.base.sound.SoundSource;

/**
 * Events of one queued sound. Exactly one of onTotalPlayFinish, onPlayError, onPlayCancel and
 * onPlayDumped ends it.
 */
public interface PlayListener {

    /** The whole sound (sound effect and text) has been played. */
    void onTotalPlayFinish(SoundSource soundSource);

    void onPlayStart(SoundSource soundSource);

    /** One part of the sound has been played. */
    void onPlayFinish(SoundSource soundSource);

    void onPlayError(SoundSource soundSource, String errorString, int errorLevel, String errorCode);

    /** Stopped while playing, or removed from the queue on request. */
    void onPlayCancel(SoundSource soundSource);

    /** Dropped without playing because its strategy does not wait for a busy player. */
    void onPlayDumped(SoundSource soundSource);
}
