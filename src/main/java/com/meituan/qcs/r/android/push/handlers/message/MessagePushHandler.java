package com.meituan.qcs.r.android.push.handlers.message;

import com.meituan.qcs.r.module.homepage.model.HomepageMessage;
import com.meituan.robust.ChangeQuickRedirect;

import rx.subjects.c_2;

/**
 * Hands pushed messages for the home page message list to the home page through
 * {@link #messageSubject}.
 */
public final class MessagePushHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final MessagePushHandler INSTANCE = new MessagePushHandler();

    public final c_2<HomepageMessage> messageSubject = c_2.l();

    private MessagePushHandler() {
    }

    public static MessagePushHandler getInstance() {
        return INSTANCE;
    }

    /** A message push arrived. */
    public void handle(HomepageMessage message) {
        if (message != null) {
            messageSubject.onNext(message);
        }
    }
}
