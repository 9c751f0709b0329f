package com.meituan.qcs.r.android.sound;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays raw sound resources (prompt tones) with a MediaPlayer.
 */
class RawSoundPlayer implements SoundSlot.Player {

    private final Context context;
    private MediaPlayer mediaPlayer;
    private Runnable pendingDone;

    RawSoundPlayer(Context context) {
        this.context = context;
    }

    @Override
    public void play(SoundInfo<?> info, Runnable onDone) {
        stop();
        pendingDone = onDone;
        Object data = info.data;
        MediaPlayer player = data instanceof Integer ? MediaPlayer.create(context, (Integer) data) : null;
        if (player == null) {
            finish();
            return;
        }
        mediaPlayer = player;
        player.setOnCompletionListener(mp -> finish());
        player.setOnErrorListener((mp, what, extra) -> {
            finish();
            return true;
        });
        player.start();
    }

    private void finish() {
        releasePlayer();
        Runnable done = pendingDone;
        pendingDone = null;
        if (done != null) {
            done.run();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void stop() {
        pendingDone = null;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // Not started yet: nothing to stop.
            }
        }
        releasePlayer();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null;
    }

    @Override
    public void release() {
        stop();
    }
}
