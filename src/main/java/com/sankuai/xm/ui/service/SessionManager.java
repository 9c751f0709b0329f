package com.sankuai.xm.ui.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.MessageCallback;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.ui.chatbridge.ChatBridge;
import com.sankuai.xm.ui.entity.MessageEventEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The session screens' side of the IM client: sends messages for them and tells the message
 * listeners what became of each one; hands arriving messages to the open session's listener
 * and counts the unread ones of the others.
 */
public final class SessionManager implements IMClient.ReceiveListener, IMClient.DownloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final SessionManager INSTANCE = new SessionManager();

    /** code when a listener refuses the message */
    public static final int CODE_REFUSED = 10100;
    /** code when no profile is known for a card */
    public static final int CODE_NO_PROFILE = 10101;

    public final List<MessageListener> messageListeners = new ArrayList<>();
    private final Map<String, Integer> unread = new HashMap<>();
    private final Map<Long, MessageEventEntity> senders = new HashMap<>();

    private SessionManager() {
        IMClient.getInstance().addReceiveListener(this);
        IMClient.getInstance().addDownloadListener(this);
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public long getUid() {
        return IMClient.getInstance().getUid();
    }

    public long getMyUid() {
        return getUid();
    }

    public long getCurrentUid() {
        return getUid();
    }

    /** Unread messages of the session now open. */
    public int getUnreadCount() {
        SessionId current = com.sankuai.xm.ui.session.SessionContext.getInstance().getSessionId();
        return current == null ? 0 : getUnreadCount(current);
    }

    public int getUnreadCount(SessionId sessionId) {
        synchronized (unread) {
            Integer n = unread.get(sessionId.getKey());
            return n == null ? 0 : n;
        }
    }

    public void markRead(SessionId sessionId) {
        synchronized (unread) {
            unread.remove(sessionId.getKey());
        }
    }

    private List<MessageListener> listeners() {
        synchronized (messageListeners) {
            return new ArrayList<>(messageListeners);
        }
    }

    /**
     * Sends a message. Each listener may refuse it (canSend); otherwise the listeners hear
     * status 3 at once (the row shows "sending") and later onSendSuccess or onSendFailure.
     * Returns 0, or the code why it was not sent.
     */
    public int sendMessage(IMMessage message, boolean resend) {
        for (MessageListener l : listeners()) {
            if (!l.canSend(message)) {
                return CODE_REFUSED;
            }
        }
        int code = IMClient.getInstance().sendMessage(message, new IMClient.SendCallback() {
            @Override
            public void onSuccess(IMMessage sent) {
                for (MessageListener l : listeners()) {
                    l.onSendSuccess(sent);
                }
                ChatBridge.getInstance().notifyChatListChanged();
            }

            @Override
            public void onFailure(IMMessage failed, int code) {
                for (MessageListener l : listeners()) {
                    l.onSendFailure(failed, code);
                }
            }
        });
        if (code == 0 && !resend) {
            for (MessageListener l : listeners()) {
                l.onStatusChanged(message, IMMessage.STATUS_SENDING);
            }
        }
        return code;
    }

    /** Sends a failed message again under the same uuid. */
    public int resendMessage(IMMessage message, boolean notify) {
        if (message.getMsgStatus() != IMMessage.STATUS_FAILED) {
            return 0;
        }
        return sendMessage(message, true);
    }

    /**
     * Name and portrait of a message's sender. Without a profile service the name is the one
     * the message carries.
     */
    public void fetchSenderInfo(IMMessage message, MessageCallback<MessageEventEntity> callback) {
        MessageEventEntity entity;
        synchronized (senders) {
            entity = senders.get(message.getFromUid());
        }
        if (entity == null) {
            entity = new MessageEventEntity();
            entity.uid = message.getFromUid();
            entity.name = message.getFromName();
        }
        if (callback != null) {
            callback.onResult(entity);
        }
    }

    /** The sender's profile of a message, delivered as an event. */
    public void queryMessageInfo(IMMessage message, final MessageCallback<MessageEventEntity> callback) {
        fetchSenderInfo(message, new MessageCallback<MessageEventEntity>() {
            @Override
            public void onSuccess(MessageEventEntity entity) {
                if (callback != null) {
                    callback.onEvent(entity);
                }
            }
        });
    }

    /**
     * Name and portrait of the one a card stands for. Only people's profiles are known here
     * (those of the session's parties); any other card fails with CODE_NO_PROFILE.
     */
    public void queryCardInfo(long cardId, short cardType, short channel, com.sankuai.xm.im.ResultCallback callback) {
        MessageEventEntity entity = cardType == 1 || cardType == 2 ? getSenderInfo(cardId) : null;
        if (callback == null) {
            return;
        }
        if (entity == null) {
            callback.onFailure(CODE_NO_PROFILE, "no profile of " + cardId);
            return;
        }
        com.sankuai.xm.ui.entity.CardInfo info = new com.sankuai.xm.ui.entity.CardInfo();
        info.id = cardId;
        info.name = entity.name;
        info.avatarUrl = entity.avatarUrl != null ? entity.avatarUrl : entity.avatar;
        callback.onSuccess(info);
    }

    public MessageEventEntity getSenderInfo(long uid) {
        synchronized (senders) {
            return senders.get(uid);
        }
    }

    public void putSenderInfo(MessageEventEntity entity) {
        synchronized (senders) {
            senders.put(entity.uid, entity);
        }
        ChatBridge.getInstance().notifyUserInfoChanged(entity.uid, entity);
    }

    /**
     * Arrivals: the open session's listener shows them; any other session counts them unread.
     */
    @Override
    public void onReceived(List<IMMessage> messages) {
        SessionId open = IMClient.getInstance().getCurrentSession();
        List<IMMessage> forOpen = new ArrayList<>();
        for (IMMessage m : messages) {
            SessionId id = SessionId.obtain(m);
            if (id.equals(open)) {
                forOpen.add(m);
            } else {
                synchronized (unread) {
                    Integer n = unread.get(id.getKey());
                    unread.put(id.getKey(), n == null ? 1 : n + 1);
                }
            }
        }
        if (!forOpen.isEmpty()) {
            ChatBridge.getInstance().dispatchReceived(open.getKey(), forOpen);
        }
        ChatBridge.getInstance().notifyChatListChanged();
    }

    private android.media.MediaPlayer player;
    private String playingUuid;

    /**
     * Plays a voice file; the listener hears prepared, error and completion. A voice already
     * playing stops first. received: the voice came from the other party.
     */
    public synchronized void playVoice(boolean received, String msgUuid, String path,
            final com.sankuai.xm.base.voicemail.VoicePlayListener listener) {
        stopVoice();
        final android.media.MediaPlayer mp = new android.media.MediaPlayer();
        player = mp;
        playingUuid = msgUuid;
        mp.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer p) {
                p.start();
                if (listener != null) {
                    listener.onPrepared(p);
                }
            }
        });
        mp.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer p, int what, int extra) {
                return listener != null && listener.onError(p, what, extra);
            }
        });
        mp.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer p) {
                if (listener != null) {
                    listener.onCompletion(p);
                }
            }
        });
        try {
            mp.setDataSource(path);
            mp.prepareAsync();
        } catch (java.io.IOException | RuntimeException e) {
            if (listener != null) {
                listener.onError(mp, 1, 0);
            }
        }
    }

    public synchronized void stopVoice() {
        if (player != null) {
            player.release();
            player = null;
            playingUuid = null;
        }
    }

    /** A fetched file: the open session's rows that show it are redrawn. */
    @Override
    public void onDownloadFinished(String url, String path) {
        SessionId open = IMClient.getInstance().getCurrentSession();
        ChatListener listener = open == null ? null : ChatBridge.getInstance().getChatListener(open.getKey());
        if (listener != null) {
            listener.onDownloadFinished(url, path);
        }
    }

    @Override
    public void onDownloadFailed(String url, int code) {
        SessionId open = IMClient.getInstance().getCurrentSession();
        ChatListener listener = open == null ? null : ChatBridge.getInstance().getChatListener(open.getKey());
        if (listener != null) {
            listener.onDownloadFailed(url, code, null);
        }
    }
}
