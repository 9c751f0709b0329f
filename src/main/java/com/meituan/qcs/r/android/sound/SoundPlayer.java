package com.meituan.qcs.r.android.sound;

import android.content.Context;

/**
 * Start-up entry of the app's sound playback: prepares {@link SoundManager}.
 */
public final class SoundPlayer {

    private SoundPlayer() {
    }

    public static void init(Context context) {
        SoundManager.getInstance().init(context);
    }
}
