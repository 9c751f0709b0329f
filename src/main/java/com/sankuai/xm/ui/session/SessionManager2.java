package com.sankuai.xm.ui.session;

import java.util.HashSet;
import java.util.Set;

/**
 * Display settings per session type: a pinned type shows its portraits round.
 */
public final class SessionManager2 {
    private static final SessionManager2 INSTANCE = new SessionManager2();

    private final Set<Short> pinnedTypes = new HashSet<>();

    private SessionManager2() {
    }

    public static SessionManager2 getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isPinned(short sessionType) {
        return pinnedTypes.contains(sessionType);
    }
}
