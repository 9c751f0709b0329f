package com.sankuai.xm.ui.session;

import java.util.HashSet;
import java.util.Set;

/**
 * Per-channel look of sessions.
 */
public final class SessionConfig {
    private static final SessionConfig INSTANCE = new SessionConfig();
    private final Set<Short> circlePortraitChannels = new HashSet<>();

    private SessionConfig() {
    }

    public static SessionConfig getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isCirclePortrait(short channel) {
        return circlePortraitChannels.contains(channel);
    }
}
