/*
 * Plays a queue of sound sources one after another, sending raw resources to the media player and
 * text to the TTS player. play() replaces the queue only when nothing is playing or queued, or
 * when the priority is urgent, and then starts the first source. Each completion or error callback
 * from either player pops and plays the next source. initialize() must run before play so both
 * players are set up and report back to this instance, which is created lazily through a holder
 * class.
 */
package com.meituan.qcsr.android.sound;

import com.meituan.qcsr.android.MApplication;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * <p/>
 * 功能：协调文本转语音({@link TtsPlayer})和自己控制媒体的播放（{@link MediaSoundPlayer}）
 */
public class QcsSoundPlayer implements SoundPlayerListener {

    /**
     * The only value play() checks; any other priority is dropped while busy.
     */
    public final static int PRIORITY_URGENT = 500;


    /**
     * Has no IntDef, so it does not restrict which ints are passed.
     */
    public @interface Priority {
    }

    private QcsSoundPlayer() {
        queue = new LinkedList<>();
        ttsPlayer = new TtsPlayer();
        mediaPlayer = new MediaSoundPlayer(MApplication.getAppContext());
    }

    public void initialize() {
        ttsPlayer.init();
        mediaPlayer.init();

        mediaPlayer.setPlaybackListener(this);
        ttsPlayer.setPlaybackListener(this);
    }

    public static QcsSoundPlayer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 播放队列中的第一个播放源
     */
    private void playNext() {
        // An empty queue ends the chain, so the callback after the last source does nothing.
        if (queue == null || queue.size() <= 0) {
            return;
        }

        SoundSource soundSource = queue.pop();
        if (soundSource == null) {
            return;
        }

        // A source whose type matches neither case is popped without being played.
        switch (soundSource.getSourceType()) {
            case SoundSource.SOURCE_TYPE_RAW_RES:
                mediaPlayer.play(soundSource);
                break;

            case SoundSource.SOURCE_TYPE_TEXT:
                ttsPlayer.play(soundSource);
                break;
        }
    }

    /**
     * 清空播放队列
     */
    private void clearQueue() {
        queue.clear();
        // Stops both players so an interrupted source does not keep sounding under the new queue.
        mediaPlayer.stop();
        ttsPlayer.stop();
    }

    private boolean isBusy() {
        // Queued sources count as busy, so a non-urgent call is still rejected in the gap between
        // one source ending and the next starting.
        return mediaPlayer.isPlaying() || ttsPlayer.isSpeaking() || queue.size() > 0;
    }

    /**
     * 播放语音，包含媒体文件播放和文字转换语音
     *
     * @param priority     优先级，正在播放时只有紧急优先级可以打断
     * @param soundSources 声音源
     */
    public void play(@Priority int priority, SoundSource... soundSources) {
        // An empty varargs array gets past this check; when idle or urgent it clears the queue,
        // stops playback and plays nothing.
        if (soundSources == null) {
            return;
        } else if (isBusy() && priority != PRIORITY_URGENT) {
            return;
        }

        clearQueue();
        queue.addAll(Arrays.asList(soundSources));
        playNext();
    }


    /**
     * 停止播放声音
     */
    public void stop() {
        clearQueue();
    }


    @Override
    public void onPlayComplete(PlaybackSource source) {
        // Completion and error both advance the queue, so a failing source does not stall it.
        playNext();
    }

    @Override
    public void onPlayError(PlaybackSource source) {
        playNext();
    }

    @Override
    public void onPlayProgress(PlaybackSource source, int duration) {
    }

    private LinkedList<SoundSource> queue;
    private TtsPlayer ttsPlayer;
    private MediaSoundPlayer mediaPlayer;

    private static class InstanceHolder {
        /**
         * Built on the first getInstance call, when the holder class is loaded.
         */
        private final static QcsSoundPlayer INSTANCE = new QcsSoundPlayer();
    }
}
