package com.meituan.qcs.r.module.testing;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * A local HTTP server standing in for the driver API: each path answers a fixed JSON body, and
 * every request (path?query plus body) is recorded. The network service is pointed at it through
 * the "qcs.backend.url" setting.
 */
public final class FakeBackend implements AutoCloseable {

    private final HttpServer server;
    private final Map<String, String> replies = Collections.synchronizedMap(new HashMap<String, String>());
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public FakeBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            requests.add(path + (query == null ? "" : "?" + query) + " " + body.toString("UTF-8"));
            String reply = replies.get(path);
            byte[] bytes = (reply == null ? "{\"code\":404,\"msg\":\"not found\"}" : reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("qcs.backend.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public FakeBackend reply(String path, String json) {
        replies.put(path, json);
        return this;
    }

    /** Runs the main looper until the condition holds (at most ~5 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
    }

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty("qcs.backend.url");
    }
}
