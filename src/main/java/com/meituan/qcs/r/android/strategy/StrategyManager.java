package com.meituan.qcs.r.android.strategy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the app's run-time strategies (e.g. what to do when the app goes to the background) once
 * started.
 */
public final class StrategyManager {

    private static final StrategyManager INSTANCE = new StrategyManager();

    private final List<Runnable> strategies = new CopyOnWriteArrayList<>();
    private volatile boolean started;

    public static StrategyManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        for (Runnable strategy : strategies) {
            strategy.run();
        }
    }

    public boolean isStarted() {
        return started;
    }
}
