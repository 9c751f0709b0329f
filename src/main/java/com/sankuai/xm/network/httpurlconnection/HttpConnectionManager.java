package com.sankuai.xm.network.httpurlconnection;

import com.sankuai.xm.base.JsonRequest;

import java.util.ArrayDeque;

/**
 * Requests held back until the network side is ready; process sends them.
 */
public final class HttpConnectionManager {
    private static final HttpConnectionManager INSTANCE = new HttpConnectionManager();
    private final ArrayDeque<JsonRequest> queue = new ArrayDeque<>();
    public int count;

    private HttpConnectionManager() {
    }

    public static HttpConnectionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void hold(JsonRequest request) {
        queue.add(request);
        count = queue.size();
    }

    public void process() {
        while (true) {
            JsonRequest next;
            synchronized (this) {
                next = queue.poll();
                count = queue.size();
            }
            if (next == null) {
                return;
            }
            HttpClient.getInstance().send(next, 0L);
        }
    }
}
