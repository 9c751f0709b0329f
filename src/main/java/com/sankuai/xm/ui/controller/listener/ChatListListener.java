package com.sankuai.xm.ui.controller.listener;

import com.sankuai.xm.ui.entity.UIChatlistInfo;

import java.util.List;

/**
 * Hears changes of the chat list.
 */
public interface ChatListListener {
    void onChatListChange(List<UIChatlistInfo> list);

    void onChatListRemove(List<UIChatlistInfo> list);
}
