package com.sankuai.xm.ui.chatbridge;

import com.sankuai.xm.chatkit.provider.MessageProvider;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.ui.entity.MessageEventEntity;
import com.sankuai.xm.ui.service.ChatItemListener;
import com.sankuai.xm.ui.service.ChatListener;
import com.sankuai.xm.ui.service.UIListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Joins the open session screens to the IM side: chat listeners by chat key, UI listeners by
 * name, session-list listeners, and the handlers and providers a host app sets per session.
 */
public final class ChatBridge {
    private static final ChatBridge INSTANCE = new ChatBridge();

    /** Hears that the list of sessions changed. */
    public interface ChatListChangeListener {
        void onChatListChanged();
    }

    private final Map<String, ChatListener> chatListeners = new HashMap<>();
    private final Map<String, UIListener> uiListeners = new HashMap<>();
    private final Map<String, Object> handlers = new HashMap<>();
    private final Map<String, MessageProvider> providers = new HashMap<>();
    private final List<ChatListChangeListener> listListeners = new ArrayList<>();
    private final Map<String, ChatItemListener> itemListeners = new HashMap<>();

    private ChatBridge() {
    }

    public static ChatBridge getInstance() {
        return INSTANCE;
    }

    public synchronized void registerChatListener(String chatKey, ChatListener listener) {
        chatListeners.put(chatKey, listener);
    }

    public synchronized void unregisterChatListener(String chatKey) {
        chatListeners.remove(chatKey);
    }

    public synchronized ChatListener getChatListener(String chatKey) {
        return chatListeners.get(chatKey);
    }

    /** A chat-list screen (such as the forward picker) under its name. */
    public synchronized void register(String name, ChatItemListener listener) {
        itemListeners.put(name, listener);
    }

    public synchronized void unregister(String name) {
        itemListeners.remove(name);
    }

    public synchronized void registerUIListener(String name, UIListener listener) {
        uiListeners.put(name, listener);
    }

    public synchronized void unregisterUIListener(String name) {
        uiListeners.remove(name);
    }

    public synchronized void registerChatListChangeListener(ChatListChangeListener l) {
        if (!listListeners.contains(l)) {
            listListeners.add(l);
        }
    }

    public synchronized void unregisterChatListChangeListener(ChatListChangeListener l) {
        listListeners.remove(l);
    }

    public synchronized void setHandler(SessionId id, Object handler) {
        handlers.put(id.getKey(), handler);
    }

    public synchronized Object findHandler(SessionId id) {
        return id == null ? null : handlers.get(id.getKey());
    }

    /**
     * The messages of the session screen now open (its UI listener), or null when none is.
     */
    public synchronized com.sankuai.xm.ui.service.MessageProvider getMessageProvider(String sessionKey) {
        final UIListener listener = uiListeners.get("SessionFragment");
        if (listener == null) {
            return null;
        }
        return new com.sankuai.xm.ui.service.MessageProvider() {
            @Override
            public List<IMMessage> getMessages() {
                return listener.getMessageList();
            }
        };
    }

    /** Messages that arrived for the session screen registered under chatKey. */
    public void dispatchReceived(String chatKey, List<IMMessage> messages) {
        ChatListener listener = getChatListener(chatKey);
        if (listener != null) {
            listener.onReceiveMessages(messages);
        }
    }

    public void notifyUserInfoChanged(long uid, MessageEventEntity entity) {
        List<UIListener> list;
        synchronized (this) {
            list = new ArrayList<>(uiListeners.values());
        }
        for (UIListener l : list) {
            l.onUserInfoChanged(uid, entity);
        }
    }

    public void notifyChatListChanged() {
        List<ChatListChangeListener> list;
        synchronized (this) {
            list = new ArrayList<>(listListeners);
        }
        for (ChatListChangeListener l : list) {
            l.onChatListChanged();
        }
    }
}
