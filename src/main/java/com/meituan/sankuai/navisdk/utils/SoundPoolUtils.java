package com.meituan.sankuai.navisdk.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.RawRes;

import com.meituan.sankuai.navisdk.init.NaviInit;

/**
 * Plays the short ring before a prompt. Only the latest listener is told how it went; an abort
 * tells it so and drops it.
 */
public class SoundPoolUtils {

    /**
     * How a ring went.
     */
    public interface BeepSoundPlayListener {
        void onPlaySuccess();

        void onPlayFail();

        void onListenerAbort();
    }

    private static BeepSoundPlayListener sListener;

    private SoundPoolUtils() {
    }

    public static synchronized void playBeepSound(@RawRes int raw, BeepSoundPlayListener listener) {
        sListener = listener;
        Context context = NaviInit.getContext();
        MediaPlayer player = context == null ? null : MediaPlayer.create(context, raw);
        if (player == null) {
            finish(listener, false);
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                finish(listener, true);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.release();
                finish(listener, false);
                return true;
            }
        });
        player.start();
    }

    private static void finish(BeepSoundPlayListener listener, boolean success) {
        synchronized (SoundPoolUtils.class) {
            if (listener == null || sListener != listener) {
                return;
            }
            sListener = null;
        }
        if (success) {
            listener.onPlaySuccess();
        } else {
            listener.onPlayFail();
        }
    }

    /**
     * The pending ring's listener hears onListenerAbort and nothing more.
     */
    public static void abortListeners() {
        BeepSoundPlayListener listener;
        synchronized (SoundPoolUtils.class) {
            listener = sListener;
            sListener = null;
        }
        if (listener != null) {
            listener.onListenerAbort();
        }
    }
}
