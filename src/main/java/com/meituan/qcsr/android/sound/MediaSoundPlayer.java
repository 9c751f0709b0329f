package com.meituan.qcsr.android.sound;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays raw-resource sources with a MediaPlayer and reports the end of each.
 */
public class MediaSoundPlayer {

    private final Context context;
    private MediaPlayer mediaPlayer;
    private SoundPlayerListener listener;
    private PlaybackSource current;

    public MediaSoundPlayer(Context context) {
        this.context = context;
    }

    public void init() {
    }

    public void setPlaybackListener(SoundPlayerListener listener) {
        this.listener = listener;
    }

    public void play(SoundSource source) {
        stop();
        final PlaybackSource playback = new PlaybackSource(source);
        current = playback;
        Object value = source.getValue();
        MediaPlayer player = context == null || !(value instanceof Integer) ? null
                : MediaPlayer.create(context, (Integer) value);
        if (player == null) {
            current = null;
            if (listener != null) {
                listener.onPlayError(playback);
            }
            return;
        }
        mediaPlayer = player;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release();
                if (listener != null) {
                    listener.onPlayComplete(playback);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                if (listener != null) {
                    listener.onPlayError(playback);
                }
                return true;
            }
        });
        if (listener != null) {
            listener.onPlayProgress(playback, player.getDuration());
        }
        player.start();
    }

    private void release() {
        current = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // Not started yet: nothing to stop.
            }
        }
        release();
    }

    public boolean isPlaying() {
        return current != null;
    }
}
