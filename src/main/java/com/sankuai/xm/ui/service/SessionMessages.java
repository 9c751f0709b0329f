package com.sankuai.xm.ui.service;

import com.sankuai.xm.im.message.bean.Message2;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one session, in session order, as the large picture viewer pages through them.
 */
public class SessionMessages {
    private final String sessionId;
    private final List<Message2> messages;

    public SessionMessages(String sessionId, List<? extends Message2> messages) {
        this.sessionId = sessionId;
        this.messages = messages == null ? null : new ArrayList<Message2>(messages);
    }

    public String getSessionId() {
        return sessionId;
    }

    public List<Message2> getMessages() {
        return messages;
    }
}
