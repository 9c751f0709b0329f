package com.sankuai.xm.ui.service;

import com.sankuai.xm.ui.entity.UIChatlistInfo;
import com.sankuai.xm.ui.entity.ChatItemInfo;

import java.util.List;

/**
 * A screen that lists chats: hears a chat's new profile and chats added to or removed from the
 * list.
 */
public interface ChatItemListener {
    void updateChatItem(long chatId, ChatItemInfo info);

    void onChatsAdded(List<UIChatlistInfo> list);

    void onChatsRemoved(List<UIChatlistInfo> list);
}
