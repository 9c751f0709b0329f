package com.meituan.qcs.r.android.voice;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.ai.speech.fusetts.TTSManager;
import com.meituan.ai.speech.fusetts.callback.TTSCallback;
import com.meituan.ai.speech.fusetts.callback.TtsEvent;
import com.meituan.ai.speech.fusetts.config.ITTSEnvironment;
import com.meituan.ai.speech.fusetts.config.TTSSynthesisConfig;
import com.meituan.qcs.android.voice.base.sound.SoundPrompt;
import com.meituan.qcs.r.module.toolkit.UuidProvider;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * 语音播报：按顺序朗读播报文本，经语音合成 SDK（TTSManager，与导航的 FuseTtsManager 一样初始化一次）
 * 合成并播放。初始化前和上一条播完前到达的播报先排队。
 */
public final class VoicePlayer {

    /** 一条播报的结果：播完为 true，被停止或出错为 false。 */
    public interface Listener {
        void onDone(boolean spoken);
    }

    private static final VoicePlayer INSTANCE = new VoicePlayer();

    private static final int APP_ID = 45;

    @Nullable
    private TTSSynthesisConfig synthesisConfig;
    private final Queue<Speech> queue = new ArrayDeque<>();
    @Nullable
    private Speech current;

    private static final class Speech {
        final String text;
        final Listener listener;

        Speech(String text, Listener listener) {
            this.text = text;
            this.listener = listener;
        }
    }

    private VoicePlayer() {
    }

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        synchronized (this) {
            if (synthesisConfig != null || context == null) {
                return;
            }
            TTSSynthesisConfig config = new TTSSynthesisConfig();
            config.setAppKey("YOUR_APP_KEY");
            config.setSecretKey("YOUR_SECRET_KEY");
            config.setSynthMode("2");
            config.setVoiceName("xiaoyu");
            config.setSpeed(50);
            config.setVolume(100);
            config.setOutputAudioFormat("pcm");
            TTSManager.Companion.getInstance().initTTSManager(context, new ITTSEnvironment() {
                @Override
                public int getAppId() {
                    return APP_ID;
                }

                @Override
                public String getUUID() {
                    String uuid = UuidProvider.getUuid();
                    return uuid == null ? "" : uuid;
                }
            }, null);
            synthesisConfig = config;
        }
        next();
    }

    public static void play(SoundPrompt prompt) {
        if (prompt == null || TextUtils.isEmpty(prompt.getText())) {
            return;
        }
        INSTANCE.speak(prompt.getText(), null);
    }

    /** 排队朗读一段文本，朗读结束（或被停止、出错）时告诉 listener。 */
    public void speak(String text, @Nullable Listener listener) {
        synchronized (this) {
            queue.add(new Speech(text, listener));
        }
        next();
    }

    private void next() {
        final Speech speech;
        TTSSynthesisConfig config;
        synchronized (this) {
            if (current != null || synthesisConfig == null || queue.isEmpty()) {
                return;
            }
            speech = queue.poll();
            current = speech;
            config = synthesisConfig;
        }
        TTSManager.Companion.getInstance().start(speech.text, config, new TTSCallback() {
            @Override
            public void onEvent(TtsEvent ttsEvent) {
                // 311 播放完成，312 被停止，313 出错
                int type = ttsEvent.getEventType();
                if (type == 311 || type == 312 || type == 313) {
                    finish(speech, type == 311);
                }
            }
        });
    }

    private void finish(Speech speech, boolean spoken) {
        synchronized (this) {
            if (current != speech) {
                return;
            }
            current = null;
        }
        if (speech.listener != null) {
            speech.listener.onDone(spoken);
        }
        next();
    }

    /** 停止播报；priority 为要停止的播报级别（当前全部停止）。 */
    public static void stop(int priority) {
        clearQueue(priority);
        boolean speaking;
        synchronized (INSTANCE) {
            speaking = INSTANCE.current != null;
        }
        if (speaking) {
            TTSManager.Companion.getInstance().stop();
        }
    }

    public static void cancel(int priority) {
        stop(priority);
    }

    /** 丢掉排队的播报，它们的 listener 得到 false。 */
    public static void clearQueue(int priority) {
        Speech[] dropped;
        synchronized (INSTANCE) {
            dropped = INSTANCE.queue.toArray(new Speech[0]);
            INSTANCE.queue.clear();
        }
        for (Speech speech : dropped) {
            if (speech.listener != null) {
                speech.listener.onDone(false);
            }
        }
    }
}
