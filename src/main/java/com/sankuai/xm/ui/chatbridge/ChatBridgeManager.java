package com.sankuai.xm.ui.chatbridge;

import java.util.HashMap;
import java.util.Map;

/**
 * The host app's bridge of each channel, through which the IM screens reach the app's own pages.
 */
public final class ChatBridgeManager {
    private static final ChatBridgeManager INSTANCE = new ChatBridgeManager();
    private final Map<Short, Object> bridges = new HashMap<>();

    private ChatBridgeManager() {
    }

    public static ChatBridgeManager getInstance() {
        return INSTANCE;
    }

    /** The channel's bridge, or null when the app set none. */
    public synchronized Object getBridge(short channel) {
        return bridges.get(channel);
    }
}
