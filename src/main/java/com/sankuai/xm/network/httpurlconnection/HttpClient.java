package com.sankuai.xm.network.httpurlconnection;

import com.sankuai.xm.base.JsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Sends JSON requests over HttpURLConnection on a worker thread; the request's callback hears
 * the answer on that thread.
 */
public final class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /** Sends the request after delayMillis. */
    public void send(final JsonRequest request, long delayMillis) {
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                execute(request);
            }
        }, Math.max(0L, delayMillis), TimeUnit.MILLISECONDS);
    }

    private void execute(JsonRequest request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] body = (request.params == null ? "{}" : request.params.toString()).getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                fail(request, status, "http " + status);
                return;
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
            }
            JSONObject response = new JSONObject(new String(buffer.toByteArray(), StandardCharsets.UTF_8));
            if (request.callback != null) {
                request.callback.onSuccess(response);
            }
        } catch (IOException | JSONException e) {
            fail(request, -1, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void fail(JsonRequest request, int code, String message) {
        if (request.callback != null) {
            request.callback.onFailure(code, message);
        }
    }
}
