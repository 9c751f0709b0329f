package com.meituan.qcs.android.voice.base.strategy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What a new sound does when another one is playing. Each priority has a default strategy, set by
 * the last sound queued with that priority.
 */
public final class SoundPlayStrategyUtil {

    /** Waits in the queue; the queue plays larger priorities first. */
    public static final int STRATEGY_QUEUE = 1;
    /** Stops a playing sound of lower priority (that one is cancelled) and plays at once. */
    public static final int STRATEGY_BREAK_IN = 2;
    /** Is dropped when anything is playing. */
    public static final int STRATEGY_DUMP_WHEN_BUSY = 3;

    private static final Map<Integer, Integer> DEFAULT_STRATEGIES = new ConcurrentHashMap<>();

    private SoundPlayStrategyUtil() {
    }

    public static void putDefaultStrategy(int priority, int strategy) {
        DEFAULT_STRATEGIES.put(priority, strategy);
    }

    /**
     * The strategy of a sound of newPriority while one of playingPriority plays: its default
     * strategy (STRATEGY_QUEUE when none is set), except that a break-in never stops a sound of
     * higher priority and then queues. With both arguments equal this is the priority's default.
     */
    public static int getStrategy(int playingPriority, int newPriority) {
        Integer strategy = DEFAULT_STRATEGIES.get(newPriority);
        int result = strategy == null ? STRATEGY_QUEUE : strategy;
        if (result == STRATEGY_BREAK_IN && newPriority < playingPriority) {
            return STRATEGY_QUEUE;
        }
        return result;
    }
}
