package com.meituan.qcs.r.android.sound;

/**
 * The player of one kind of sound source (see {@link SoundMessage#SOURCE_RAW},
 * {@link SoundMessage#SOURCE_TEXT}); {@link SoundManager} keeps one slot per kind.
 */
public class SoundSlot {

    /** Plays one part of a message and reports when it is over. */
    public interface Player {
        /** Starts the part; onDone runs once when it finished, failed or was stopped. */
        void play(SoundInfo<?> info, Runnable onDone);

        void stop();

        boolean isPlaying();

        void release();
    }

    public final int sourceType;
    public final Player player;

    public SoundSlot(int sourceType, Player player) {
        this.sourceType = sourceType;
        this.player = player;
    }
}
