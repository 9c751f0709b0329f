// Stand-in for the network SDK's response (com.dianping.nvnetwork.Response).
package com.dianping.nvnetwork;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Response {
    private final int statusCode;
    private final Map<String, String> headers;
    private final byte[] result;
    private final Throwable error;

    public Response(int statusCode, Map<String, String> headers, byte[] result, Throwable error) {
        this.statusCode = statusCode;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : Collections.unmodifiableMap(new LinkedHashMap<>(headers));
        this.result = result;
        this.error = error;
    }

    public int statusCode() {
        return statusCode;
    }

    public Map<String, String> headers() {
        return headers;
    }

    public byte[] result() {
        return result;
    }

    public Throwable error() {
        return error;
    }

    public boolean isSuccess() {
        return error == null && statusCode >= 200 && statusCode < 300;
    }
}
