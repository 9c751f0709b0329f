// Stand-in for the network SDK's retrofit fork: a decoded response (body on 2xx, errorBody else).
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.util.List;

public final class Response<T> {
    private final RawResponse raw;
    private final T body;
    private final ResponseBody errorBody;

    private Response(RawResponse raw, T body, ResponseBody errorBody) {
        this.raw = raw;
        this.body = body;
        this.errorBody = errorBody;
    }

    public static <T> Response<T> success(T body, RawResponse raw) {
        return new Response<>(raw, body, null);
    }

    public static <T> Response<T> error(ResponseBody body, RawResponse raw) {
        return new Response<>(raw, null, body);
    }

    public RawResponse raw() {
        return raw;
    }

    public int code() {
        return raw.code();
    }

    public String message() {
        return raw.reason();
    }

    public List<Header> headers() {
        return raw.headers();
    }

    public String url() {
        return raw.url();
    }

    public boolean isSuccessful() {
        return raw.code() >= 200 && raw.code() < 300;
    }

    public T body() {
        return body;
    }

    public ResponseBody errorBody() {
        return errorBody;
    }
}
