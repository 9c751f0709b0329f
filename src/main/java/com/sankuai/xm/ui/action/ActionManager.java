package com.sankuai.xm.ui.action;

import com.sankuai.xm.ui.action.actionInterface.ActionCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Tap handlers a host app registers by channel.
 */
public final class ActionManager {
    private static final ActionManager INSTANCE = new ActionManager();
    private final Map<Short, ActionCallback> callbacks = new HashMap<>();

    private ActionManager() {
    }

    public static ActionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setActionCallback(short channel, ActionCallback callback) {
        callbacks.put(channel, callback);
    }

    public synchronized ActionCallback getActionCallback(short channel) {
        return callbacks.get(channel);
    }
}
