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

import okhttp3.ab;
import okhttp3.ac;
import okhttp3.ad;
import okhttp3.w;

import okio.c_2;

/**
 * Interceptor that passes each request to a CandyUtils processor chosen by method, then swaps in
 * the returned URI and extra headers. When no URI comes back, the request goes on unchanged.
 */
public class MtRetrofitCandyInterceptor implements w
{
    public static ChangeQuickRedirect changeQuickRedirect;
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
    public ad intercept(final w.a_2 chain) throws IOException {
        final Object[] array = { chain };
        final ChangeQuickRedirect changeQuickRedirect = MtRetrofitCandyInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(array, this, changeQuickRedirect, false, "763c0561f47b29513646df364b9b5c98", 4611686018427387904L)) {
            return (ad)PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "763c0561f47b29513646df364b9b5c98");
        }
        ab request = chain.a();
        // map starts empty. Whatever the processors put into it is added as headers on the
        // outgoing request below.
        final Map<String, String> map = new HashMap<String, String>();
        final HashMap<String, String> originalHeaders = new HashMap<String, String>();
        final String userAgent = request.a("User-Agent");
        String contentType = "";
        // The body's own content type wins. The Content-Type header is used only when that is
        // missing or empty.
        final ac body = request.d();
        if (body != null && body.contentType() != null) {
            contentType = body.contentType().toString();
        }
        if (TextUtils.isEmpty(contentType)) {
            contentType = request.a("Content-Type");
        }
        // Headers are copied before signing because the POST and other-method processors receive
        // them.
        this.initOriginalHeaders(originalHeaders, request);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final c_2 buffer = new c_2();
        URI uri = null;
        try {
            if (request.b().equalsIgnoreCase("post")) {
                byte[] byteArray;
                // A POST body is read whenever present, whatever its length. A missing body is
                // passed as null.
                if (request.d() != null) {
                    request.d().writeTo(buffer);
                    buffer.b(byteArrayOutputStream);
                    byteArray = byteArrayOutputStream.toByteArray();
                }
                else {
                    byteArray = null;
                }
                uri = CandyUtils.candyProcessorPost(this.mContext, request.a().b(), byteArray, userAgent, contentType, map, originalHeaders, CandyVersion.Ver1_1, null);
                request = request.f().d();
            }
            else if (request.b().equalsIgnoreCase("get")) {
                uri = CandyUtils.candyProcessorGet(this.mContext, request.a().b(), userAgent, contentType, map, CandyVersion.Ver1_1, null);
            }
            else {
                final ac otherBody = request.d();
                byte[] byteArray;
                // For other methods, only a body with a positive contentLength is read. An empty
                // body or an unknown length of -1 is passed as null.
                if (otherBody != null && otherBody.contentLength() > 0L) {
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    otherBody.writeTo(buffer);
                    buffer.b(byteArrayOutputStream);
                    byteArray = byteArrayOutputStream.toByteArray();
                }
                else {
                    byteArray = null;
                }
                uri = CandyUtils.candyProcessorOther(this.mContext, request.a().b(), byteArray, userAgent, contentType, map, request.b(), originalHeaders, CandyVersion.Ver1_1, null);
            }
        }
        catch (Exception ex) {
            // signing errors are ignored; without a signed URI the request is sent as it is
        }
        finally {
            byteArrayOutputStream.close();
            buffer.close();
        }
        // This branch is also taken when a processor threw: uri is then still null, and the
        // request is sent with no new URI or added headers.
        if (uri == null) {
            return chain.a(request);
        }
        // toASCIIString percent-encodes any non-ASCII characters in the returned URI. Headers are
        // added in HashMap iteration order, which is unspecified.
        final ab.a_2 builder = request.f().a(uri.toASCIIString());
        for (final Map.Entry<String, String> entry : map.entrySet()) {
            builder.b(entry.getKey(), entry.getValue());
        }
        return chain.a(builder.d());
    }

    private void initOriginalHeaders(final Map<String, String> map, final ab request) {
        final Object[] array = { map, request };
        final ChangeQuickRedirect changeQuickRedirect = MtRetrofitCandyInterceptor.changeQuickRedirect;
        if (!PatchProxy.isSupport(array, this, changeQuickRedirect, false, "7479e9e35cdcfdfd17fd7fc63c4367f8", 4611686018427387904L)) {
            // When a(i) repeats at two indexes, the later b(i) overwrites the earlier, so only one
            // value per key reaches the processors.
            final int headerCount = request.c().a();
            for (int i = 0; i < headerCount; ++i) {
                map.put(request.c().a(i), request.c().b(i));
            }
            return;
        }
        PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "7479e9e35cdcfdfd17fd7fc63c4367f8");
    }
}
