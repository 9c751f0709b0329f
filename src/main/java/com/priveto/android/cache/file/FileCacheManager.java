/*
 * Lazily created singleton that hands out one FileCacheClient per cache type, creating and caching
 * the client on first request. The holder class delays building the instance until getInstance is
 * first called.
 */
package com.priveto.android.cache.file;

import java.util.HashMap;
import java.util.Map;

public class FileCacheManager {
    private final Map<Integer, FileCacheClient> clients = new HashMap<>();

    private FileCacheManager() {
    }

    public static FileCacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public FileCacheClient getClient(Integer type) {
        FileCacheClient client = clients.get(type);

        if (client == null) {
            client = new FileCacheClient(type);
            clients.put(type, client);
        }

        return client;
    }

    private static class SingletonHolder {
        private static final FileCacheManager INSTANCE = new FileCacheManager();
    }
}
