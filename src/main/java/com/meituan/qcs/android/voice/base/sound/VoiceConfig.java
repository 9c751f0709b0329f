package com.meituan.qcs.android.voice.base.sound;

/**
 * How a prompt is played: its priority against other prompts and whether it cuts off the prompt
 * now playing.
 */
public class VoiceConfig {

    public static final int PRIORITY_NORMAL = 0;
    public static final int PRIORITY_HIGH = 1;

    public final int priority;
    public final boolean interrupt;

    public VoiceConfig(int priority, boolean interrupt) {
        this.priority = priority;
        this.interrupt = interrupt;
    }
}
