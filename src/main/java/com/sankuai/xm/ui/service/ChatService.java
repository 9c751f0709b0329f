package com.sankuai.xm.ui.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.ImCallback;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.ui.controller.vcard.VCardController;
import com.sankuai.xm.ui.entity.ChatItemInfo;
import com.sankuai.xm.ui.entity.UISessionInfo;
import com.sankuai.xm.ui.session.SessionContext;

import java.util.List;

/**
 * Sends what the session screen's panels make: each message is addressed to the open session
 * (in a one-to-one chat the chat id is the peer's uid) and handed to SessionManager. Also
 * passes clock changes on to the IM client.
 */
public final class ChatService {
    public static ChangeQuickRedirect patchRedirect;

    private static final ChatService INSTANCE = new ChatService();

    private ChatService() {
    }

    public static ChatService getInstance() {
        return INSTANCE;
    }

    /** Returns 0, or the code why the message was not sent (-1: no session is open). */
    public int sendMessage(IMMessage message, boolean resend) {
        SessionId id = SessionContext.getInstance().getSessionId();
        if (id == null || message == null) {
            return -1;
        }
        message.setToUid(id.chatId);
        message.setChatId(id.chatId);
        message.setCategory(id.category);
        message.setChannel(id.channel);
        message.setPeerAppId(id.peerAppId);
        message.setToAppId(id.peerAppId);
        return SessionManager.getInstance().sendMessage(message, resend);
    }

    /** Sends each message in order; returns the first code that was not 0. */
    public int sendMessages(List<? extends IMMessage> messages, boolean resend) {
        int result = 0;
        for (IMMessage m : messages) {
            int code = sendMessage(m, resend);
            if (code != 0 && result == 0) {
                result = code;
            }
        }
        return result;
    }

    /**
     * What a chat-list row shows of a chat; the callback hears a ChatItemInfo. Only a one-to-one
     * chat's peer is a person with a card (name and portrait); other chats answer with the id.
     */
    public void queryChatInfo(final long chatId, short chatFormat, short channel, final ImCallback callback) {
        if (callback == null) {
            return;
        }
        final ChatItemInfo item = new ChatItemInfo();
        item.id = chatId;
        if (chatFormat != 1) {
            callback.onResult(item);
            return;
        }
        VCardController.getInstance().queryVCard((short) 0, chatId, (short) 2, new ImCallback() {
            @Override
            public void onResult(Object result) {
                UISessionInfo info = (UISessionInfo) result;
                if (info != null) {
                    item.name = info.name;
                    item.portraitUrl = info.avatarUrl;
                }
                callback.onResult(item);
            }
        });
    }

    /** The device clock was set or its time zone changed: the server time is fetched again. */
    public void onSystemTimeChanged() {
        IMClient.getInstance().syncTime();
    }
}
