/*
 * Retrofit interceptor that hands each request's URL, method, headers and body to the matching
 * CandyUtils processor and forwards the request with the URL that processor returns. The content
 * type comes from the body first and from the Content-Type header otherwise. Entries placed in
 * addheads during the processor call are added as headers on the rebuilt request. When no URL
 * comes back, including when the request URL is not a valid URI, the request proceeds unchanged.
 */
package com.meituan.qcs.r.android.network.interceptors;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.candy.CandyUtils;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class MtRetrofitCandyInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Application context captured once in the constructor and passed to every processor call.
     */
    private Context appContext;

    public MtRetrofitCandyInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "354b76c605ad163175a3eb5eca0ac16a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "354b76c605ad163175a3eb5eca0ac16a");
            return;
        }
        appContext = AppContextHolder.getContext();
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "24bc2aff536ccecd709f2a0f1e1be0e2", 4611686018427387904L)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "24bc2aff536ccecd709f2a0f1e1be0e2");
        }
        Request request = chain.request();
        String userAgent = request.header("User-Agent");
        // Starts empty; only entries added during the processor call become extra headers on the
        // forwarded request.
        Map<String, String> addheads = new HashMap<>();

        // Copy of the original headers, given to the POST and other-method processors but not to
        // the GET one.
        HashMap<String, String> headers = new HashMap<>();
        String contentType = "";
        RequestBody requestBody = request.body();
        if (requestBody != null && !TextUtils.isEmpty(requestBody.contentType())) {
            contentType = requestBody.contentType();
        }

        // The body's type wins: a body typed application/json with a text/plain header gives
        // application/json; the header is only a fallback.
        if (TextUtils.isEmpty(contentType)) {
            contentType = request.header("Content-Type");
        }

        copyHeaders(headers, request);
        URI url = null;
        ByteArrayOutputStream baos = null;
        try {
            // The method match ignores case, so post and POST both take this branch.
            if (request.method().equalsIgnoreCase("post")) {
                baos = new ByteArrayOutputStream();
                request.body().writeTo(baos);
                byte[] postBody = baos.toByteArray();
                url = CandyUtils.candyProcessorPost(appContext, new URI(request.url()), postBody, userAgent, contentType, addheads, headers);
                request = request.newBuilder().build();
            } else if (request.method().equalsIgnoreCase("get")) {
                url = CandyUtils.candyProcessorGet(appContext, new URI(request.url()), userAgent, contentType, addheads);
            } else {
                // 其他请求
                byte[] otherBody = null;
                // Only a body whose declared length is above zero is serialized; an empty body or
                // one of length 0 or less passes null.
                if (request.body() != null && request.body().contentLength() > 0) {
                    baos = new ByteArrayOutputStream();
                    request.body().writeTo(baos);
                    otherBody = baos.toByteArray();
                }
                url = CandyUtils.candyProcessorOther(appContext, new URI(request.url()), otherBody, userAgent, contentType, addheads, request.method(), headers);
            }
        } catch (URISyntaxException ignored) {

        } finally {
            // Closes whichever buffer was created; GET and bodiless other requests leave it null.
            if (baos != null) {
                baos.close();
            }
        }
        // url stays null when new URI(...) fails, since that exception is swallowed, or when the
        // processor returns null; the request then goes out unmodified.
        if (url == null) {
            return chain.proceed(request);
        }
        Request.Builder newBuilder = request.newBuilder();
        // toASCIIString percent-encodes non-ASCII characters, so a path segment é becomes %C3%A9.
        newBuilder = newBuilder.url(url.toASCIIString());
        for (Map.Entry<String, String> entry : addheads.entrySet()) {
            newBuilder.addHeader(entry.getKey(), entry.getValue());
        }
        return chain.proceed(newBuilder.build());
    }

    private void copyHeaders(Map<String, String> headers, Request request) {
        if (PatchProxy.isSupport(new Object[]{headers, request}, this, changeQuickRedirect, false, "9aefda97c22b45777c491f34d8a03a53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{headers, request}, this, changeQuickRedirect, false, "9aefda97c22b45777c491f34d8a03a53");
            return;
        }
        // Header names are map keys, so a repeated header keeps only its last value; two Cookie
        // headers leave just the second.
        for (int i = 0, size = request.headers().size(); i < size; i++) {
            headers.put(request.headers().get(i).getName(), request.headers().get(i).getValue());
        }
    }
}
