package com.meituan.qcs.android.voice.base;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.meituan.qcs.android.voice.base.sound.PlayableSound;
import com.meituan.qcs.android.voice.base.sound.SoundInfo;
import com.meituan.qcs.android.voice.base.sound.SoundSource;
import com.meituan.qcs.android.voice.base.strategy.SoundPlayStrategyUtil;
import com.meituan.qcs.r.android.voice.VoicePlayer;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Speaks the app's voice prompts through the app's speech player ({@link VoicePlayer}), one after
 * another. The texts spoken are also kept (latest 50) for the voice log.
 */
public final class QcsSoundsPlayerHandler {

    private static final QcsSoundsPlayerHandler INSTANCE = new QcsSoundsPlayerHandler();
    private static final int MAX_HISTORY = 50;

    private final List<String> history = new ArrayList<>();

    // Queued sounds (SoundSource): the one playing, the ones waiting (larger priority first), and
    // the output it plays through.
    private final List<SoundSource> queue = new ArrayList<>();
    private SoundSource current;
    private String currentUtteranceId;
    private MediaPlayer mediaPlayer;
    private int utteranceSeq;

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
        VoicePlayer.getInstance().speak(text, null);
    }

    /** Stops the prompt being spoken and drops the prompts waiting to be spoken. */
    public synchronized void stopCurrent() {
        VoicePlayer.stop(0);
        List<SoundSource> dropped = new ArrayList<>(queue);
        queue.clear();
        if (current != null) {
            cancelCurrent();
        }
        for (SoundSource source : dropped) {
            PlayListener l = source.getPlayListener();
            if (l != null) {
                l.onPlayCancel(source);
            }
        }
    }

    /**
     * Queues a sound with its listener. With nothing playing it starts at once; otherwise its
     * strategy decides (SoundPlayStrategyUtil): wait in the queue, break in, or be dumped.
     */
    public synchronized void play(SoundSource source, PlayListener listener) {
        if (source == null) {
            return;
        }
        source.setPlayListener(listener);
        if (current == null) {
            current = source;
            startCurrent();
            return;
        }
        int strategy = SoundPlayStrategyUtil.getStrategy(current.getPriority(), source.getPriority());
        if (strategy == SoundPlayStrategyUtil.STRATEGY_DUMP_WHEN_BUSY) {
            PlayListener l = source.getPlayListener();
            if (l != null) {
                l.onPlayDumped(source);
            }
        } else if (strategy == SoundPlayStrategyUtil.STRATEGY_BREAK_IN) {
            SoundSource stopped = current;
            haltOutput();
            current = source;
            PlayListener l = stopped.getPlayListener();
            if (l != null) {
                l.onPlayCancel(stopped);
            }
            startCurrent();
        } else {
            int index = 0;
            while (index < queue.size() && queue.get(index).getPriority() >= source.getPriority()) {
                index++;
            }
            queue.add(index, source);
        }
    }

    /** Plays a sound at once, beside the queue: its raw sound resource, or else its text. */
    public void playDirectByType(int type, SoundInfo soundInfo) {
        if (soundInfo == null) {
            return;
        }
        if (soundInfo.getSoundResId() == 0) {
            play(soundInfo);
            return;
        }
        Context context = AppContextProvider.getContext();
        MediaPlayer player = context == null ? null : MediaPlayer.create(context, soundInfo.getSoundResId());
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }

    /** Sets the strategy that sounds of this priority take by default. */
    public void addDefaultPriorityStrategy(int priority, int strategy) {
        SoundPlayStrategyUtil.putDefaultStrategy(priority, strategy);
    }

    /** Cancels the sound playing when its priority is exactly this one; the next one starts. */
    public synchronized void stopCurrentPlayByAccuratePriority(int priority) {
        if (current != null && current.getPriority() == priority) {
            cancelCurrent();
        }
    }

    /** Cancels the waiting sounds whose priority is exactly this one. */
    public synchronized void removeInQueueByAccuratePriority(int priority) {
        List<SoundSource> removed = new ArrayList<>();
        for (SoundSource source : queue) {
            if (source.getPriority() == priority) {
                removed.add(source);
            }
        }
        queue.removeAll(removed);
        for (SoundSource source : removed) {
            PlayListener l = source.getPlayListener();
            if (l != null) {
                l.onPlayCancel(source);
            }
        }
    }

    /** The queued sound playing now, or null. */
    public synchronized SoundSource getCurrentPlay() {
        return current;
    }

    private void startCurrent() {
        SoundSource source = current;
        PlayListener l = source.getPlayListener();
        if (l != null) {
            l.onPlayStart(source);
        }
        if (source != current) {
            return;
        }
        if (source.getSoundResId() != 0 && playRaw(source)) {
            return;
        }
        speakCurrent(false);
    }

    private boolean playRaw(final SoundSource source) {
        Context context = AppContextProvider.getContext();
        MediaPlayer player = context == null ? null : MediaPlayer.create(context, source.getSoundResId());
        if (player == null) {
            return false;
        }
        mediaPlayer = player;
        player.setOnCompletionListener(mp -> onRawDone(source, mp));
        player.start();
        return true;
    }

    private synchronized void onRawDone(SoundSource source, MediaPlayer player) {
        player.release();
        if (mediaPlayer == player) {
            mediaPlayer = null;
        }
        if (source != current) {
            return;
        }
        PlayListener l = source.getPlayListener();
        if (l != null) {
            l.onPlayFinish(source);
        }
        if (source == current) {
            speakCurrent(true);
        }
    }

    private void speakCurrent(boolean rawPlayed) {
        SoundSource source = current;
        String text = source.getSpeechText();
        if (TextUtils.isEmpty(text)) {
            if (rawPlayed) {
                finishCurrent();
            } else {
                failCurrent("nothing to play", "empty_sound");
            }
            return;
        }
        String id = "source-" + (++utteranceSeq);
        currentUtteranceId = id;
        VoicePlayer.getInstance().speak(text, spoken -> onUtteranceEnd(id, spoken));
    }

    private synchronized void onUtteranceEnd(String utteranceId, boolean done) {
        if (current == null || utteranceId == null || !utteranceId.equals(currentUtteranceId)) {
            return;
        }
        currentUtteranceId = null;
        if (done) {
            SoundSource source = current;
            PlayListener l = source.getPlayListener();
            if (l != null) {
                l.onPlayFinish(source);
            }
            if (source == current) {
                finishCurrent();
            }
        } else {
            failCurrent("text-to-speech error", "tts_error");
        }
    }

    private void finishCurrent() {
        SoundSource source = current;
        current = null;
        PlayListener l = source.getPlayListener();
        if (l != null) {
            l.onTotalPlayFinish(source);
        }
        playNext();
    }

    private void failCurrent(String error, String code) {
        SoundSource source = current;
        current = null;
        haltOutput();
        PlayListener l = source.getPlayListener();
        if (l != null) {
            l.onPlayError(source, error, 1, code);
        }
        playNext();
    }

    private void cancelCurrent() {
        SoundSource source = current;
        current = null;
        haltOutput();
        PlayListener l = source.getPlayListener();
        if (l != null) {
            l.onPlayCancel(source);
        }
        playNext();
    }

    private void playNext() {
        if (current == null && !queue.isEmpty()) {
            current = queue.remove(0);
            startCurrent();
        }
    }

    private void haltOutput() {
        String speaking = currentUtteranceId;
        currentUtteranceId = null;
        if (speaking != null) {
            VoicePlayer.stop(0);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
