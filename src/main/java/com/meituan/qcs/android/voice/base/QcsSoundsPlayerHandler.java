package com.meituan.qcs.android.voice.base;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.meituan.qcs.android.voice.base.sound.PlayableSound;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Speaks the app's voice prompts with the system text-to-speech, one after another. The texts
 * spoken are also kept (latest 50) for the voice log.
 */
public final class QcsSoundsPlayerHandler {

    private static final QcsSoundsPlayerHandler INSTANCE = new QcsSoundsPlayerHandler();
    private static final int MAX_HISTORY = 50;

    private TextToSpeech tts;
    private final List<String> pending = new ArrayList<>();
    private final List<String> history = new ArrayList<>();
    private boolean ready;

    private QcsSoundsPlayerHandler() {
    }

    public static QcsSoundsPlayerHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void play(PlayableSound sound) {
        if (sound == null) {
            return;
        }
        String text = sound.getSpeechText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        history.add(text);
        if (history.size() > MAX_HISTORY) {
            history.remove(0);
        }
        if (sound instanceof com.meituan.qcs.android.voice.base.sound.SoundItem
                && ((com.meituan.qcs.android.voice.base.sound.SoundItem) sound).isInterrupt()) {
            stopCurrent();
        }
        if (ready && tts != null) {
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
            return;
        }
        pending.add(text);
        ensureEngine();
    }

    /** Stops the prompt being spoken and drops the prompts waiting for the engine. */
    public synchronized void stopCurrent() {
        pending.clear();
        if (tts != null) {
            tts.stop();
        }
    }

    /** The texts spoken so far, oldest first. */
    public synchronized List<String> getPlayedTexts() {
        return Collections.unmodifiableList(new ArrayList<>(history));
    }

    private void ensureEngine() {
        if (tts != null) {
            return;
        }
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return;
        }
        tts = new TextToSpeech(context, status -> onEngineReady(status == TextToSpeech.SUCCESS));
    }

    private synchronized void onEngineReady(boolean ok) {
        ready = ok;
        if (!ok) {
            pending.clear();
            return;
        }
        for (String text : pending) {
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
        }
        pending.clear();
    }
}
