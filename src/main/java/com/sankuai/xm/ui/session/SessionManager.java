package com.sankuai.xm.ui.session;

/**
 * The session the screen shows now, by key, for the message rows' link handling.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    /** The open session; key is null when none is open. */
    public static final class CurrentSession {
        public final String key;

        CurrentSession(String key) {
            this.key = key;
        }
    }

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** Key of the open session, or null when none is open. */
    public String getSessionId() {
        com.sankuai.xm.im.session.SessionId id = SessionContext.getInstance().getSessionId();
        return id == null ? null : id.getKey();
    }

    public CurrentSession getCurrentSession() {
        return new CurrentSession(SessionContext.getInstance().getChatKey());
    }
}
