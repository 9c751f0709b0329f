package com.sankuai.xm.ui.session;

import com.sankuai.xm.ui.chatbridge.callback.ChatMsgCallback;
import com.sankuai.xm.ui.entity.ChatMsgMenuType;

import java.util.HashMap;
import java.util.Map;

/**
 * Long-press menus a host app registers, by message type and channel.
 */
public final class SessionPanelRegistry {
    private static final SessionPanelRegistry INSTANCE = new SessionPanelRegistry();

    /** One menu item: its title and what it runs. */
    public static final class MenuItem {
        public final String title;
        public final ChatMsgCallback callback;

        public MenuItem(String title, ChatMsgCallback callback) {
            this.title = title;
            this.callback = callback;
        }
    }

    /** Forwarding unless the host app registers its own item: pick a recent chat to send the message to. */
    private static final MenuItem FORWARD_ITEM = new MenuItem("转发", new ChatMsgCallback() {
        @Override
        public void onClick(android.app.Activity activity, ChatMsgMenuType type, String msgUuid,
                com.sankuai.xm.im.message.bean.IMMessage message) {
            com.sankuai.xm.ui.rosterlist.PickRecentChatActivity.startForResult(activity, msgUuid, SessionActivity.REQUEST_FORWARD);
        }
    });

    private final Map<String, ChatMsgMenuType[]> menus = new HashMap<>();
    private final Map<String, MenuItem> items = new HashMap<>();

    private SessionPanelRegistry() {
    }

    public static SessionPanelRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void registerMenu(int msgType, short channel, ChatMsgMenuType[] types) {
        menus.put(msgType + ":" + channel, types);
    }

    public synchronized boolean hasMenu(int msgType, short channel) {
        ChatMsgMenuType[] types = menus.get(msgType + ":" + channel);
        return types != null && types.length > 0;
    }

    public synchronized ChatMsgMenuType[] getMenuTypes(int msgType, short channel) {
        ChatMsgMenuType[] types = menus.get(msgType + ":" + channel);
        return types == null ? new ChatMsgMenuType[0] : types;
    }

    public synchronized MenuItem getMenuItem(ChatMsgMenuType type, short channel) {
        MenuItem item = items.get(type + ":" + channel);
        if (item == null && type == ChatMsgMenuType.FORWARD) {
            return FORWARD_ITEM;
        }
        return item == null ? new MenuItem(type.name(), null) : item;
    }
}
