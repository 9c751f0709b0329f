package com.meituan.android.yoda.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.DataCallback;
import com.meituan.android.yoda.retrofit.Error;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks to the verification server: which verification a request code needs (page), the data a
 * verification shows (info) and the user's answer (verify). Requests run on a worker thread; the
 * answers come back on the main thread. The server is named by the "yoda.base.url" system property,
 * else by "passport.base.url" (the account server serves the verification too).
 */
public final class NetworkClient {

    public static final String BASE_URL_PROPERTY = "yoda.base.url";

    private static final NetworkClient INSTANCE = new NetworkClient();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    private NetworkClient() {
    }

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    /** Asks which verification (its type) the request code needs. */
    public void requestPage(String requestCode, DataCallback<YodaResult> callback) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("requestCode", requestCode);
        post("yoda/v1/page", requestCode, form, callback);
    }

    /** Fetches the data the verification of the given type shows (prompt, image, ...). */
    public void requestInfo(Object tag, int type, String action, String requestCode, Map<String, String> params,
                            Map<String, String> extra, DataCallback<YodaResult> callback) {
        post("yoda/v1/" + type + "/info", requestCode, form(action, requestCode, params, extra), callback);
    }

    /** Sends the user's answer to the verification of the given type. */
    public void verify(Object tag, int type, String action, String requestCode, Map<String, String> params,
                       Map<String, String> extra, DataCallback<YodaResult> callback) {
        post("yoda/v1/" + type + "/verify", requestCode, form(action, requestCode, params, extra), callback);
    }

    private static Map<String, String> form(String action, String requestCode, Map<String, String> params,
                                            Map<String, String> extra) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("requestCode", requestCode);
        if (action != null) {
            form.put("action", action);
        }
        if (params != null) {
            form.putAll(params);
        }
        if (extra != null) {
            form.putAll(extra);
        }
        return form;
    }

    private void post(final String path, final String requestCode, final Map<String, String> form,
                      final DataCallback<YodaResult> callback) {
        executor.execute(() -> {
            YodaResult result = null;
            Error error = null;
            try {
                result = gson.fromJson(send(path, form), YodaResult.class);
                if (result == null) {
                    error = new Error(Error.CODE_NETWORK, "empty answer");
                }
            } catch (Exception e) {
                error = new Error(Error.CODE_NETWORK, e.getMessage());
            }
            final YodaResult answer = result;
            final Error failure = error;
            mainHandler.post(() -> {
                if (callback == null) {
                    return;
                }
                if (answer != null) {
                    callback.onSuccess(requestCode, answer);
                } else {
                    callback.onError(requestCode, failure);
                }
            });
        });
    }

    private static String send(String path, Map<String, String> form) throws Exception {
        String base = System.getProperty(BASE_URL_PROPERTY, System.getProperty("passport.base.url"));
        if (base == null) {
            throw new IllegalStateException("no verification server set");
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base.endsWith("/") ? base + path : base + "/" + path).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
