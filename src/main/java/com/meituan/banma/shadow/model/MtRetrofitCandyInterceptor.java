/*
 * Signs outgoing OkHttp requests through CandyUtils before they are sent. intercept gathers the
 * User-Agent, the content type and a copy of the request's headers. It then picks a CandyUtils
 * processor by HTTP method: POST and other methods pass the body bytes, while GET passes none. A
 * processor returns a new URI and fills a header map, and the request is rebuilt with that URI
 * plus the added headers. If a processor throws or returns null, the request proceeds without
 * these changes.
 */
package com.meituan.banma.shadow.model;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.candy.CandyUtils;
import com.meituan.android.common.candy.CandyVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class MtRetrofitCandyInterceptor implements Interceptor
{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Context handed to every CandyUtils processor call.
     */
    private Context mContext;

    public MtRetrofitCandyInterceptor(Context mContext) {
        final Object[] array = { mContext };
        final ChangeQuickRedirect changeQuickRedirect = MtRetrofitCandyInterceptor.changeQuickRedirect;
        if (!PatchProxy.isSupport(array, this, changeQuickRedirect, false, "c664347c1aa39c6fbb55b861c1c95759", 4611686018427387904L)) {
            this.mContext = mContext;
            return;
        }
        PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "c664347c1aa39c6fbb55b861c1c95759");
    }

    @Override
    public Response intercept(final Interceptor.Chain chain) throws IOException {
        final Object[] array = { chain };
        final ChangeQuickRedirect changeQuickRedirect = MtRetrofitCandyInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(array, this, changeQuickRedirect, false, "763c0561f47b29513646df364b9b5c98", 4611686018427387904L)) {
            return (Response)PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "763c0561f47b29513646df364b9b5c98");
        }
        Request request = chain.request();
        // Filled by the processors with headers that are added to the outgoing request after
        // signing.
        final Map<String, String> map = new HashMap<String, String>();
        final HashMap<String, String> originalHeaders = new HashMap<String, String>();
        // Null when the request has no User-Agent header; it is passed on as is.
        final String userAgent = request.header("User-Agent");
        String contentType = "";
        final RequestBody body = request.body();
        // The body's MediaType wins, e.g. "application/json; charset=utf-8"; only when it is
        // absent or empty is the Content-Type header used, which may itself be null.
        if (body != null && body.contentType() != null) {
            contentType = body.contentType().toString();
        }
        if (TextUtils.isEmpty(contentType)) {
            contentType = request.header("Content-Type");
        }
        this.initOriginalHeaders(originalHeaders, request);
        // Body bytes are copied through this Buffer into the stream; the finally block closes both
        // even when a processor throws.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final Buffer buffer = new Buffer();
        URI uri = null;
        try {
            // Method names are compared case-insensitively, so "post" and "POST" take the same
            // branch.
            if (request.method().equalsIgnoreCase("post")) {
                byte[] byteArray;
                if (request.body() != null) {
                    // writeTo serializes the body into the buffer before it is copied out; a POST
                    // without a body passes null bytes.
                    request.body().writeTo(buffer);
                    buffer.writeTo(byteArrayOutputStream);
                    byteArray = byteArrayOutputStream.toByteArray();
                }
                else {
                    byteArray = null;
                }
                uri = CandyUtils.candyProcessorPost(this.mContext, request.url().uri(), byteArray, userAgent, contentType, map, originalHeaders, CandyVersion.Ver1_1, null);
                // newBuilder().build() yields an equal copy of the request; this copy is what
                // later proceeds or is rebuilt with the signed URI.
                request = request.newBuilder().build();
            }
            else if (request.method().equalsIgnoreCase("get")) {
                // GET passes no body bytes and no original headers.
                uri = CandyUtils.candyProcessorGet(this.mContext, request.url().uri(), userAgent, contentType, map, CandyVersion.Ver1_1, null);
            }
            else {
                final RequestBody otherBody = request.body();
                byte[] byteArray;
                // Only bodies reporting a positive contentLength are read; an unknown length (-1)
                // or an empty body gives null bytes, as does a DELETE with no body.
                if (otherBody != null && otherBody.contentLength() > 0L) {
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    otherBody.writeTo(buffer);
                    buffer.writeTo(byteArrayOutputStream);
                    byteArray = byteArrayOutputStream.toByteArray();
                }
                else {
                    byteArray = null;
                }
                // The method name is passed here because this processor covers every method other
                // than GET and POST.
                uri = CandyUtils.candyProcessorOther(this.mContext, request.url().uri(), byteArray, userAgent, contentType, map, request.method(), originalHeaders, CandyVersion.Ver1_1, null);
            }
        }
        catch (Exception ex) {
            // signing errors are ignored; without a signed URI the request is sent as it is
        }
        finally {
            byteArrayOutputStream.close();
            buffer.close();
        }
        // A null URI means no processor finished, so the request goes out unchanged and no headers
        // from the map are added.
        if (uri == null) {
            return chain.proceed(request);
        }
        // toASCIIString percent-encodes any non-ASCII characters in the signed URI so that OkHttp
        // accepts it as a URL.
        final Request.Builder builder = request.newBuilder().url(uri.toASCIIString());
        for (final Map.Entry<String, String> entry : map.entrySet()) {
            // addHeader appends rather than replaces, so a header already on the request keeps its
            // old value next to the new one.
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        return chain.proceed(builder.build());
    }

    private void initOriginalHeaders(final Map<String, String> map, final Request request) {
        final Object[] array = { map, request };
        final ChangeQuickRedirect changeQuickRedirect = MtRetrofitCandyInterceptor.changeQuickRedirect;
        if (!PatchProxy.isSupport(array, this, changeQuickRedirect, false, "7479e9e35cdcfdfd17fd7fc63c4367f8", 4611686018427387904L)) {
            // When name(i) repeats at two indexes, the later value(i) overwrites the earlier, so only one
            // value per key reaches the processors.
            final int headerCount = request.headers().size();
            for (int i = 0; i < headerCount; ++i) {
                map.put(request.headers().name(i), request.headers().value(i));
            }
            return;
        }
        PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "7479e9e35cdcfdfd17fd7fc63c4367f8");
    }
}
