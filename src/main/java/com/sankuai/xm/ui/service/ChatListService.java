package com.sankuai.xm.ui.service;

import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.ui.chatbridge.ChatBridge;
import com.sankuai.xm.ui.entity.UIChatlistInfo;

import java.util.List;

/**
 * Actions on chat-list rows.
 */
public final class ChatListService {
    private static final ChatListService INSTANCE = new ChatListService();

    private ChatListService() {
    }

    public static ChatListService getInstance() {
        return INSTANCE;
    }

    /** Clears the unread count of the rows' sessions; the list hears the change. */
    public void markAsRead(List<UIChatlistInfo> list) {
        for (UIChatlistInfo info : list) {
            SessionManager.getInstance().markRead(
                    SessionId.obtain(info.chatId, info.pub_kf_uid, info.chatFormat, info.peerAppid, info.channel));
        }
        ChatBridge.getInstance().notifyChatListChanged();
    }
}
