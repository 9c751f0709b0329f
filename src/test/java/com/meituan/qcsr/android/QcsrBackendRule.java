package com.meituan.qcsr.android;

import com.google.gson.Gson;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.util.UrlConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A small API server on this machine for the older version's tests: each path answers the
 * envelope {"code", "message", "data"} set with answer/fail, and every request's form and query
 * values are recorded. The app is pointed at it through the "qcsr.api.url" setting.
 */
public class QcsrBackendRule extends ExternalResource {

    /** One request the server received. */
    public static final class Call {
        public final String path;
        public final Map<String, String> params;

        Call(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<Call> calls = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Override
    protected void before() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(read(exchange.getRequestBody()), params);
            calls.add(new Call(path, params));
            String body = answers.get(path);
            if (body == null) {
                body = "{\"code\":404,\"message\":\"no such api\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty(UrlConfig.PROPERTY_API_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        ApiClient.getInstance().reset();
    }

    @Override
    protected void after() {
        System.clearProperty(UrlConfig.PROPERTY_API_URL);
        server.stop(0);
    }

    /** The path answers code 0 with this data. */
    public void answer(String path, Object data) {
        Map<String, Object> envelope = new HashMap<>();
        envelope.put("code", 0);
        envelope.put("data", data);
        answers.put(path, gson.toJson(envelope));
    }

    /** The path answers this error code and message. */
    public void fail(String path, int code, String message) {
        Map<String, Object> envelope = new HashMap<>();
        envelope.put("code", code);
        envelope.put("message", message);
        answers.put(path, gson.toJson(envelope));
    }

    public Call last(String path) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).path.equals(path)) {
                return calls.get(i);
            }
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void parse(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }
}
