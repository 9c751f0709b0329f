package com.sankuai.xm.ui.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.ui.session.config.SessionHistoryFillType;

import java.util.HashMap;
import java.util.Map;

/**
 * The session the screen shows now: its id, the key the screen's listeners are registered
 * under, the parameters it was opened with and the input state. Set when a session is opened,
 * cleared by SessionFragment.onDestroy.
 */
public final class SessionContext {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final SessionContext INSTANCE = new SessionContext();

    /**
     * Session id plus chat key: the identity of one opened session screen.
     */
    public final class SessionKey {
        public final SessionId sessionId;
        public final String chatKey;

        public SessionKey(SessionId sessionId, String chatKey) {
            this.sessionId = sessionId;
            this.chatKey = chatKey;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof SessionKey)) {
                return false;
            }
            SessionKey other = (SessionKey) o;
            return (sessionId == null ? other.sessionId == null : sessionId.equals(other.sessionId))
                    && (chatKey == null ? other.chatKey == null : chatKey.equals(other.chatKey));
        }

        @Override
        public int hashCode() {
            return (sessionId == null ? 0 : sessionId.hashCode()) * 31 + (chatKey == null ? 0 : chatKey.hashCode());
        }
    }

    /**
     * The session as the message rows see it: its id and its category.
     */
    public static final class SessionInfo {
        public SessionId id;
        public short type;
    }

    public SessionKey currentKey;
    public SessionParam sessionParam;
    public Map<String, Object> cache;
    public boolean inputEnabled = true;
    public String inputHint;

    private SessionId sessionId;
    private long startTime;
    private long endTime;
    private SessionHistoryFillType historyFillType = SessionHistoryFillType.DEFAULT;
    private long senderUid;
    private boolean peerAppIdIgnored;
    private boolean oppositeEnabled;
    private boolean unreadSessionSupported;

    public static SessionContext getInstance() {
        return INSTANCE;
    }

    /**
     * Makes the given session current. The chat key is the session id's key, so one listener
     * slot exists per session.
     */
    public void open(SessionId id, SessionParam param) {
        this.sessionId = id;
        this.sessionParam = param;
        this.currentKey = new SessionKey(id, id == null ? null : id.getKey());
        this.cache = new HashMap<>();
        this.inputEnabled = true;
        this.inputHint = null;
    }

    public SessionId getCurrentSessionId() {
        return sessionId;
    }

    public SessionId getSessionId() {
        return sessionId;
    }

    public void setSessionId(SessionId sessionId) {
        this.sessionId = sessionId;
        if (currentKey == null || currentKey.sessionId == null || !currentKey.sessionId.equals(sessionId)) {
            currentKey = new SessionKey(sessionId, sessionId == null ? null : sessionId.getKey());
        }
    }

    public String getChatKey() {
        return currentKey == null ? null : currentKey.chatKey;
    }

    public long getChatId() {
        return sessionId == null ? 0L : sessionId.chatId;
    }

    public int getChatType() {
        return sessionId == null ? 0 : sessionId.category;
    }

    public SessionInfo getSessionInfo() {
        SessionInfo info = new SessionInfo();
        info.id = sessionId;
        info.type = (short) getChatType();
        return info;
    }

    /** The open session's kind (its category) for the row providers. */
    public static final class Session {
        public final short sessionType;

        Session(short sessionType) {
            this.sessionType = sessionType;
        }
    }

    /** The open session's category, as the rows read it. */
    public static final class CurrentSession {
        public final short category;

        CurrentSession(short category) {
            this.category = category;
        }
    }

    public CurrentSession getCurrentSession() {
        return sessionId == null ? null : new CurrentSession((short) sessionId.category);
    }

    public Session getSession() {
        return sessionId == null ? null : new Session((short) sessionId.category);
    }

    public SessionParam getSessionParams() {
        return sessionParam;
    }

    public SessionParam.SenderNameState getSenderNameState() {
        return sessionParam == null ? SessionParam.SenderNameState.DEFAULT : sessionParam.senderNameState;
    }

    public long getSenderUid() {
        return senderUid;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public SessionHistoryFillType getHistoryFillType() {
        return historyFillType;
    }

    /** A public-account session (category 3). */
    public boolean isPubChat() {
        return getChatType() == 3;
    }

    public boolean isPeerAppIdIgnored() {
        return peerAppIdIgnored;
    }

    public boolean isOppositeEnabled() {
        return oppositeEnabled;
    }

    public boolean isUnreadSessionSupported() {
        return unreadSessionSupported;
    }
}
