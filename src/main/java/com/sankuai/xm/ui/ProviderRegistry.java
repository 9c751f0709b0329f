package com.sankuai.xm.ui;

import com.sankuai.xm.chatkit.provider.MessageProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Message providers a host app registers, by session style and message type.
 */
public final class ProviderRegistry {
    private static final ProviderRegistry INSTANCE = new ProviderRegistry();
    private final Map<String, MessageProvider> providers = new HashMap<>();

    private ProviderRegistry() {
    }

    public static ProviderRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(int style, int msgType, MessageProvider provider) {
        providers.put(style + ":" + msgType, provider);
    }

    public synchronized MessageProvider getProvider(int style, int msgType) {
        return providers.get(style + ":" + msgType);
    }

    /** The registry is usable from the start; a host may register providers at any time. */
    public boolean isInitialized() {
        return true;
    }

    public MessageProvider findProvider(int style, int msgType) {
        return getProvider(style, msgType);
    }
}
