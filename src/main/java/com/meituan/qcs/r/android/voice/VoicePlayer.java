package com.meituan.qcs.r.android.voice;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.qcs.android.voice.base.sound.SoundPrompt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 语音播报：按顺序朗读播报文本（系统 TTS）。初始化前到达的播报先排队，TTS 就绪后播出。
 */
public final class VoicePlayer {

    private static final VoicePlayer INSTANCE = new VoicePlayer();

    @Nullable
    private TextToSpeech tts;
    private boolean ready;
    private final List<String> pending = new ArrayList<>();
    private final List<String> history = new ArrayList<>();

    private VoicePlayer() {
    }

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (tts != null || context == null) {
            return;
        }
        tts = new TextToSpeech(context.getApplicationContext(), status -> onTtsReady(status == TextToSpeech.SUCCESS));
    }

    private synchronized void onTtsReady(boolean success) {
        ready = success;
        if (success && tts != null) {
            tts.setLanguage(Locale.CHINA);
            for (String text : pending) {
                tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
            }
            pending.clear();
        }
    }

    private synchronized void speak(String text) {
        history.add(text);
        if (ready && tts != null) {
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
        } else {
            pending.add(text);
        }
    }

    public static void play(SoundPrompt prompt) {
        if (prompt == null || TextUtils.isEmpty(prompt.getText())) {
            return;
        }
        INSTANCE.speak(prompt.getText());
    }

    /** 停止播报；priority 为要停止的播报级别（当前全部停止）。 */
    public static void stop(int priority) {
        synchronized (INSTANCE) {
            INSTANCE.pending.clear();
            if (INSTANCE.tts != null) {
                INSTANCE.tts.stop();
            }
        }
    }

    public static void cancel(int priority) {
        stop(priority);
    }

    public static void clearQueue(int priority) {
        synchronized (INSTANCE) {
            INSTANCE.pending.clear();
        }
    }
}
