// Stand-in for the network SDK's request (com.dianping.nvnetwork.Request), as rx interceptors see it.
package com.dianping.nvnetwork;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {
    private final String url;
    private final String method;
    private final Map<String, String> headers;
    private final byte[] body;
    private final String contentType;
    private final int timeout;

    private Request(Builder builder) {
        url = builder.url;
        method = builder.method;
        headers = Collections.unmodifiableMap(new LinkedHashMap<>(builder.headers));
        body = builder.body;
        contentType = builder.contentType;
        timeout = builder.timeout;
    }

    public String url() {
        return url;
    }

    public String method() {
        return method;
    }

    public Map<String, String> headers() {
        return headers;
    }

    public byte[] body() {
        return body;
    }

    public String contentType() {
        return contentType;
    }

    /** Timeout in milliseconds; 0 means the service default. */
    public int timeout() {
        return timeout;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        private String url;
        private String method = "GET";
        private final Map<String, String> headers = new LinkedHashMap<>();
        private byte[] body;
        private String contentType;
        private int timeout;

        public Builder() {
        }

        Builder(Request request) {
            url = request.url;
            method = request.method;
            headers.putAll(request.headers);
            body = request.body;
            contentType = request.contentType;
            timeout = request.timeout;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder body(byte[] body, String contentType) {
            this.body = body;
            this.contentType = contentType;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
