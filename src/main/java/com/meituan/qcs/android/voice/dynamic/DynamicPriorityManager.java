package com.meituan.qcs.android.voice.dynamic;

import android.text.TextUtils;

/**
 * Priorities and strategies that the remote config may set per business: the keys are
 * "tts_priority_<busId>" and "tts_strategy_<busId>"; a business the config does not name keeps
 * the value it asked with.
 */
public final class DynamicPriorityManager {

    private static final DynamicPriorityManager INSTANCE = new DynamicPriorityManager();

    private DynamicPriorityManager() {
    }

    public static DynamicPriorityManager getInstance() {
        return INSTANCE;
    }

    public int mapPriority(String busId, int priority) {
        if (TextUtils.isEmpty(busId)) {
            return priority;
        }
        return DynamicConfigManager.getInstance().getInt("tts_priority_" + busId, priority);
    }

    public int mapStrategy(String busId, int strategy) {
        if (TextUtils.isEmpty(busId)) {
            return strategy;
        }
        return DynamicConfigManager.getInstance().getInt("tts_strategy_" + busId, strategy);
    }
}
