package com.meituan.qcs.r.android.push.handlers.message;

import com.meituan.qcs.r.module.homepage.model.HomepageMessage;
import com.meituan.robust.ChangeQuickRedirect;

import rx.subjects.PublishSubject;

/**
 * Hands pushed messages for the home page message list to the home page through
 * {@link #messageSubject}.
 */
public final class MessagePushHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final MessagePushHandler INSTANCE = new MessagePushHandler();

    public final PublishSubject<HomepageMessage> messageSubject = PublishSubject.create();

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
