package com.meituan.qcs.r.android.sound;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

/**
 * Reads text parts aloud with the system's text-to-speech engine, in Chinese.
 */
class TextSoundPlayer implements SoundSlot.Player {

    private static final String UTTERANCE_ID = "qcs_sound";

    private final TextToSpeech tts;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingDone;
    private boolean speaking;

    TextSoundPlayer(Context context) {
        tts = new TextToSpeech(context, status -> {
            if (status == TextToSpeech.SUCCESS) {
                tts().setLanguage(Locale.CHINA);
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                handler.post(TextSoundPlayer.this::finish);
            }

            @Override
            public void onError(String utteranceId) {
                handler.post(TextSoundPlayer.this::finish);
            }
        });
    }

    private TextToSpeech tts() {
        return tts;
    }

    @Override
    public void play(SoundInfo<?> info, Runnable onDone) {
        pendingDone = onDone;
        speaking = true;
        int result = tts.speak(String.valueOf(info.data), TextToSpeech.QUEUE_FLUSH, new Bundle(), UTTERANCE_ID);
        if (result != TextToSpeech.SUCCESS) {
            finish();
        }
    }

    private void finish() {
        speaking = false;
        Runnable done = pendingDone;
        pendingDone = null;
        if (done != null) {
            done.run();
        }
    }

    @Override
    public void stop() {
        pendingDone = null;
        speaking = false;
        tts.stop();
    }

    @Override
    public boolean isPlaying() {
        return speaking;
    }

    @Override
    public void release() {
        stop();
        tts.shutdown();
    }
}
