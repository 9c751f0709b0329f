package com.sankuai.xm.ui;

import android.content.Context;
import android.content.Intent;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.ImCallback;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.ImageMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.ui.chatbridge.ChatBridge;
import com.sankuai.xm.ui.controller.listener.ChatListListener;
import com.sankuai.xm.ui.entity.UIChatlistInfo;
import com.sankuai.xm.ui.service.SessionManager;
import com.sankuai.xm.ui.session.SessionActivity;
import com.sankuai.xm.ui.session.SessionContext;
import com.sankuai.xm.ui.session.SessionParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry of the IM UI for a host app: opens sessions and serves the chat list.
 */
public final class UIManager {
    public static com.meituan.robust.ChangeQuickRedirect patchRedirect;
    private static final UIManager INSTANCE = new UIManager();
    private final Map<ChatListListener, ChatBridge.ChatListChangeListener> listListeners = new HashMap<>();

    private UIManager() {
    }

    public static UIManager getInstance() {
        return INSTANCE;
    }

    /** Makes the session current and opens its screen. */
    public void openSession(Context context, SessionId sessionId, SessionParam param, Intent extra) {
        SessionContext.getInstance().open(sessionId, param);
        SessionManager.getInstance().markRead(sessionId);
        ChatBridge.getInstance().notifyChatListChanged();
        Intent intent = new Intent(context, SessionActivity.class);
        if (extra != null && extra.getExtras() != null) {
            intent.putExtras(extra.getExtras());
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The chat list now: one row per session with messages, the newest first. */
    public void queryChatList(ImCallback callback) {
        if (callback != null) {
            callback.onResult(buildChatList());
        }
    }

    /** The listener hears the whole chat list again whenever it changes. */
    public void registerListener(final ChatListListener listener) {
        ChatBridge.ChatListChangeListener wrapper = new ChatBridge.ChatListChangeListener() {
            @Override
            public void onChatListChanged() {
                listener.onChatListChange(buildChatList());
            }
        };
        synchronized (listListeners) {
            listListeners.put(listener, wrapper);
        }
        ChatBridge.getInstance().registerChatListChangeListener(wrapper);
    }

    public void unregisterListener(ChatListListener listener) {
        ChatBridge.ChatListChangeListener wrapper;
        synchronized (listListeners) {
            wrapper = listListeners.remove(listener);
        }
        if (wrapper != null) {
            ChatBridge.getInstance().unregisterChatListChangeListener(wrapper);
        }
    }

    private List<UIChatlistInfo> buildChatList() {
        List<UIChatlistInfo> list = new ArrayList<>();
        for (SessionId id : IMClient.getInstance().getSessionIds()) {
            List<IMMessage> messages = IMClient.getInstance().getLocalMessages(id);
            if (messages.isEmpty()) {
                continue;
            }
            IMMessage last = messages.get(messages.size() - 1);
            UIChatlistInfo info = new UIChatlistInfo();
            info.chatId = id.chatId;
            info.pub_kf_uid = id.subChatId;
            info.chatFormat = id.category;
            info.peerAppid = id.peerAppId;
            info.channel = id.channel;
            info.sender = last.getFromUid();
            info.fromNick = last.getFromName();
            info.msgStatus = last.getMsgStatus();
            info.msgType = last.getMsgType();
            info.msgUuid = last.getMsgUuid();
            info.stamp = last.getSts() > 0 ? last.getSts() : last.getCts();
            info.unread = SessionManager.getInstance().getUnreadCount(id);
            info.body = summaryOf(last);
            info.contentSummary = info.body;
            list.add(info);
        }
        return list;
    }

    private static String summaryOf(IMMessage message) {
        Context context = IMClient.getInstance().getContext();
        if (message instanceof TextMessage) {
            return ((TextMessage) message).getText();
        }
        if (context == null) {
            return "";
        }
        return context.getString(message instanceof ImageMessage ? R.string.xmui_chatlist_summary_picture
                : R.string.xmui_chatlist_summary_other);
    }
}
