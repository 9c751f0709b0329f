package com.sankuai.xm.base.voicemail;

import android.media.MediaPlayer;

/**
 * Hears the voice player: ready, failed, done.
 */
public interface VoicePlayListener {
    void onPrepared(MediaPlayer player);

    boolean onError(MediaPlayer player, int what, int extra);

    void onCompletion(MediaPlayer player);
}
