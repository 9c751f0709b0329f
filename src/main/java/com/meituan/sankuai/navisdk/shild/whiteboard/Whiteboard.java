package com.meituan.sankuai.navisdk.shild.whiteboard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The message board the agents of one navigation view talk over: an agent registers a handler
 * under a message name, another queries the name and gets every handler's answer.
 */
public class Whiteboard {

    public interface MessageHandler {
        Object handleMessage(Object data);
    }

    private final Map<String, List<MessageHandler>> mHandlers = new ConcurrentHashMap<>();

    public void registerMessageHandler(String message, MessageHandler handler) {
        if (message == null || handler == null) {
            return;
        }
        List<MessageHandler> handlers = mHandlers.get(message);
        if (handlers == null) {
            handlers = new CopyOnWriteArrayList<>();
            mHandlers.put(message, handlers);
        }
        handlers.add(handler);
    }

    /**
     * Hands the data to every handler of the message.
     *
     * @return the handlers' non-null answers in registration order (empty when none answers)
     */
    public List<Object> queryMessage(String message, Object data) {
        List<Object> answers = new ArrayList<>();
        List<MessageHandler> handlers = message == null ? null : mHandlers.get(message);
        if (handlers == null) {
            return answers;
        }
        for (MessageHandler handler : handlers) {
            Object answer = handler.handleMessage(data);
            if (answer != null) {
                answers.add(answer);
            }
        }
        return answers;
    }

    public void clear() {
        mHandlers.clear();
    }
}
