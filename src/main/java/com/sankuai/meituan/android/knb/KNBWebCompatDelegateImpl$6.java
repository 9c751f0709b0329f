package com.sankuai.meituan.android.knb;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

/**
 * Sends data to url in a single POST; the caller gets no result back.
 */
public final class KNBWebCompatDelegateImpl$6 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final KNBWebCompatDelegateImpl delegate;
    public final HttpUrl url;
    public final byte[] data;

    public KNBWebCompatDelegateImpl$6(KNBWebCompatDelegateImpl delegate, HttpUrl url, byte[] data) {
        this.delegate = delegate;
        this.url = url;
        this.data = data;
    }

    @Override
    public final void run() {
        // A patch found by PatchProxy replaces the request.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8809a77313f37997b6b9438285cee71d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8809a77313f37997b6b9438285cee71d", new Class[0], Void.TYPE);
            return;
        }
        // Posts the gzip-encoded payload; failures are ignored.
        try {
            // A new OkHttpClient is built on every run. data goes into an application/octet-stream
            // body unchanged; nothing here compresses it.
            new OkHttpClient().newCall(new Request.Builder().url(this.url).header("Content-Encoding", "gzip").method("POST", RequestBody.create(MediaType.parse("application/octet-stream"), this.data)).build()).execute().body().close();
        } catch (Throwable th) {
        }
    }
}
