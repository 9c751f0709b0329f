package com.sankuai.xm.integration.knb;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Joins the chat component to the web container: once initialised, chat links are opened in the
 * web container under the registered schemes.
 */
public final class KNBProxy {

    private static final KNBProxy INSTANCE = new KNBProxy();

    private final Map<String, String> schemes = new ConcurrentHashMap<>();
    private volatile boolean initialized;

    public static KNBProxy getInstance() {
        return INSTANCE;
    }

    public void init() {
        schemes.put("http", "web");
        schemes.put("https", "web");
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Whether a chat link of this scheme opens in the web container. */
    public boolean handles(String scheme) {
        return initialized && scheme != null && schemes.containsKey(scheme);
    }
}
