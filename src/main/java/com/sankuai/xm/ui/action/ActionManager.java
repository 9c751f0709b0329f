package com.sankuai.xm.ui.action;

import com.sankuai.xm.ui.action.actionInterface.ActionCallback;
import com.sankuai.xm.ui.action.actionInterface.LinkActionHandler;
import com.sankuai.xm.ui.action.actionInterface.MessageClickAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Tap handlers a host app registers: for messages by channel, for links by session.
 */
public final class ActionManager {
    private static final ActionManager INSTANCE = new ActionManager();
    private final Map<Short, ActionCallback> callbacks = new HashMap<>();
    private final Map<String, LinkActionHandler> linkHandlers = new HashMap<>();
    private final Map<Short, MessageClickAction> actions = new HashMap<>();
    private final Map<Short, com.sankuai.xm.ui.action.actionInterface.VCardAction> vCardActions = new HashMap<>();

    /** set by a host screen that closes on a rightward swipe; the message list then keeps that swipe */
    public Object swipeBackListener;

    private ActionManager() {
    }

    public static ActionManager getInstance() {
        return INSTANCE;
    }

    /** The host app's handling of card taps on the channel, or null. */
    public synchronized com.sankuai.xm.ui.action.actionInterface.VCardAction getVCardAction(short channel) {
        return vCardActions.get(channel);
    }

    public synchronized ActionCallback getActionCallback(short channel) {
        return callbacks.get(channel);
    }

    /** Tap handlers of file rows by channel. */
    public synchronized void setAction(short channel, MessageClickAction action) {
        actions.put(channel, action);
    }

    public synchronized MessageClickAction getAction(short channel) {
        return actions.get(channel);
    }

    public synchronized LinkActionHandler getLinkActionHandler(String sessionKey) {
        return sessionKey == null ? null : linkHandlers.get(sessionKey);
    }
}
