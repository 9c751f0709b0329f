package com.meituan.qcsr.android.sound;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.meituan.qcsr.android.MApplication;

import java.util.Locale;

/**
 * Speaks text sources with the system text-to-speech engine and reports the end of each utterance.
 */
public class TtsPlayer {

    private TextToSpeech textToSpeech;
    private boolean ready;
    private SoundPlayerListener listener;
    private PlaybackSource current;
    private String currentUtteranceId;
    private int utteranceCount;

    public void init() {
        if (textToSpeech != null || MApplication.getAppContext() == null) {
            return;
        }
        textToSpeech = new TextToSpeech(MApplication.getAppContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                ready = status == TextToSpeech.SUCCESS;
                if (ready) {
                    textToSpeech.setLanguage(Locale.CHINA);
                }
            }
        });
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                finishUtterance(utteranceId, true);
            }

            @Override
            public void onError(String utteranceId) {
                finishUtterance(utteranceId, false);
            }
        });
    }

    public void setPlaybackListener(SoundPlayerListener listener) {
        this.listener = listener;
    }

    public void play(SoundSource source) {
        String utteranceId;
        synchronized (this) {
            utteranceId = "qcsr_tts" + (++utteranceCount);
            currentUtteranceId = utteranceId;
            current = new PlaybackSource(source);
        }
        Object text = source.getValue();
        if (textToSpeech == null || !ready || text == null) {
            finish(false);
            return;
        }
        int result = textToSpeech.speak(String.valueOf(text), TextToSpeech.QUEUE_FLUSH, null, utteranceId);
        if (result != TextToSpeech.SUCCESS) {
            finish(false);
        }
    }

    private void finishUtterance(String utteranceId, boolean success) {
        synchronized (this) {
            if (utteranceId == null || !utteranceId.equals(currentUtteranceId)) {
                return;
            }
            currentUtteranceId = null;
            finish(success);
        }
    }

    private void finish(boolean success) {
        PlaybackSource source = current;
        current = null;
        if (listener != null && source != null) {
            if (success) {
                listener.onPlayComplete(source);
            } else {
                listener.onPlayError(source);
            }
        }
    }

    public void stop() {
        current = null;
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    public boolean isSpeaking() {
        return current != null && textToSpeech != null && textToSpeech.isSpeaking();
    }
}
