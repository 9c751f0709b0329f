// Stand-in for the network SDK's retrofit fork: the undecoded answer of the transport.
package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RawResponse {
    private final String url;
    private final int code;
    private final String reason;
    private final List<Header> headers;
    private final ResponseBody body;

    protected RawResponse(Builder builder) {
        this.url = builder.url;
        this.code = builder.code;
        this.reason = builder.reason;
        this.headers = Collections.unmodifiableList(new ArrayList<>(builder.headers));
        this.body = builder.body;
    }

    public String url() {
        return url;
    }

    public int code() {
        return code;
    }

    public String reason() {
        return reason;
    }

    public List<Header> headers() {
        return headers;
    }

    public ResponseBody body() {
        return body;
    }

    public static class Builder {
        private String url;
        private int code;
        private String reason;
        private final List<Header> headers = new ArrayList<>();
        private ResponseBody body;

        public Builder() {
        }

        /** Starts from every field of the given response. */
        public Builder(RawResponse response) {
            url = response.url;
            code = response.code;
            reason = response.reason;
            headers.addAll(response.headers);
            body = response.body;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder reason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder headers(List<Header> headers) {
            this.headers.clear();
            if (headers != null) {
                this.headers.addAll(headers);
            }
            return this;
        }

        public Builder body(ResponseBody body) {
            this.body = body;
            return this;
        }

        public RawResponse build() {
            return new RawResponse(this);
        }
    }
}
