package com.meituan.android.common.locate.remote;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the locate SDK's gzipped reports (crash reports, locate logs) to the report server.
 * There is no instance until the host app calls init with the server's base URL.
 */
public class RetrofitNetworkRequester {
    public static final String PATH_EXCEPTION = "locate/v1/sdk/exception";
    public static final String PATH_ALOG = "locate/v1/sdk/alog";

    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    private static volatile RetrofitNetworkRequester sInstance;

    private final String baseUrl;
    private final OkHttpClient client;

    private RetrofitNetworkRequester(String baseUrl, OkHttpClient client) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        this.client = client == null ? new OkHttpClient() : client;
    }

    public static synchronized RetrofitNetworkRequester init(String baseUrl, OkHttpClient client) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            throw new IllegalArgumentException("baseUrl");
        }
        sInstance = new RetrofitNetworkRequester(baseUrl, client);
        return sInstance;
    }

    public static RetrofitNetworkRequester getInstance() {
        return sInstance;
    }

    private boolean post(String path, byte[] gzBody) throws IOException {
        if (gzBody == null) {
            return false;
        }
        Request request = new Request.Builder()
                .url(baseUrl + path)
                .addHeader("gzipped", "1")
                .post(RequestBody.create(OCTET, gzBody))
                .build();
        try (Response response = client.newCall(request).execute()) {
            return response.isSuccessful();
        }
    }

    /** Uploads one gzipped crash report; true when the server took it. */
    public boolean reportException(byte[] gzData) throws IOException {
        return post(PATH_EXCEPTION, gzData);
    }

    /** Uploads one gzipped log file body; true when the server took it. */
    public boolean sendAlogRecord(byte[] body) throws IOException {
        return post(PATH_ALOG, body);
    }
}
