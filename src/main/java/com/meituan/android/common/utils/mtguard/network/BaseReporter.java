/*
 * Sends string payloads as HTTP POST requests through OkHttp and passes the outcome to an optional
 * response parser. Builder collects a context and a parser. The constructor builds an OkHttpClient
 * from them and stores it in a static field that every instance shares. report reads host, port,
 * scheme and path from MTGConfigs and hands them to post. post queues the request and returns at
 * once; the result arrives later in an OkHttp callback, which forwards it to the parser.
 */
package com.meituan.android.common.utils.mtguard.network;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.common.candy.Ok3CandyInterceptor;
import com.meituan.android.common.utils.mtguard.MTGConfigs;
import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.metrics.traffic.reflection.OkHttp3Wrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 报送组件，基于okhttp
 */
public class BaseReporter implements IMTGReport {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IResponseParser mParser;
    protected Context mContext;
    private static OkHttpClient mClient = null;

    private static OkHttpClient newClient(Context context) {
        // If a patch registered in changeQuickRedirect supports this method, the call is handed to
        // that patch and the body below is skipped; the same guard opens the other methods.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "8472bc6993625e89782eec0ffd271162", 4611686018427387904L)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "8472bc6993625e89782eec0ffd271162");
        }
        // The dispatcher allows at most one running request, so calls queued on this client run
        // one at a time on the OK-DSP executor and the rest wait in the dispatcher's queue.
        Dispatcher dispatcher = new Dispatcher(Jarvis.createExecutorService("OK-DSP"));
        dispatcher.setMaxRequests(1);
        // One configured value, in seconds, is used for connect, read and write; a value of 10
        // lets each of the three phases take up to 10 seconds.
        int timeout = MTGConfigs.getTimeOut();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // This runs before the chain below, so anything the wrapper registers on the builder is
        // added ahead of Ok3CandyInterceptor.
        OkHttp3Wrapper.addInterceptorToBuilder(builder);

        return builder
                .dispatcher(dispatcher)
                .addInterceptor(new Ok3CandyInterceptor(context))
                // 网络超时
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .build();
    }

    public BaseReporter(Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "09b4291842623a2254d385cbce7c71f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "09b4291842623a2254d385cbce7c71f8");
            return;
        }

        this.mContext = builder.context;
        this.mParser = builder.parser;
        // Each new reporter replaces the static client, so every instance, including older ones,
        // then posts through the client built from the latest builder's context.
        mClient = newClient(mContext);
    }

    public boolean report(String content) {
        return false;
    }

    /**
     * Returns false without sending when content is null; otherwise it returns post's result,
     * which is true once the request is queued, not once the server accepts it.
     */
    public boolean report(String content, final MTGContentType mtgContentType) {
        if (PatchProxy.isSupport(new Object[]{content, mtgContentType}, this, changeQuickRedirect, false, "7909d893e8c97fa8b29e2d675c175ce3", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{content, mtgContentType}, this, changeQuickRedirect, false, "7909d893e8c97fa8b29e2d675c175ce3");
        }

        if (content == null) {
            MTGuardLog.error(new NullPointerException("report failed, content is null"));
            return false;
        }
        return post(MTGConfigs.getHost(), MTGConfigs.getPort(), MTGConfigs.getScheme(), MTGConfigs.getPath(), mtgContentType, content, mParser);
    }

    /**
     * OkHttp's URL builder rejects a scheme other than http or https, a port outside 1 to 65535, a
     * missing host or a path that does not start with a slash; it throws to the caller before
     * anything is queued.
     */
    @Override
    public boolean post(String host, int port, String scheme, String path, final MTGContentType mtgContentType, String content, final IResponseParser parser) {
        if (PatchProxy.isSupport(new Object[]{host, new Integer(port), scheme, path, mtgContentType, content, parser}, this, changeQuickRedirect, false, "bf324a746f6cd3d2736e8bf60a4de9ef", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{host, new Integer(port), scheme, path, mtgContentType, content, parser}, this, changeQuickRedirect, false, "bf324a746f6cd3d2736e8bf60a4de9ef");
        }

        // Final so the anonymous callback can cancel this same call after it completes.
        final Call call;
        OkHttpClient okHttpClient = mClient;

        // set content-type
        String contentType = MTGConfigs.getContentType(mtgContentType);

        // set body
        RequestBody abody = RequestBody.create(MediaType.parse(contentType), content);

        // set url
        HttpUrl httpUrl = new HttpUrl.Builder()
                .scheme(scheme)
                .port(port)
                .host(host)
                .encodedPath(path)
                .build();

        // send request
        call = okHttpClient.newCall(
                new Request.Builder()
                        .url(httpUrl)
                        .header("Content-Type", contentType)
                        .post(abody)
                        .build());

        // enqueue returns immediately, and exactly one of onFailure or onResponse later runs on a
        // dispatcher thread, so the parser is called off the caller's thread.
        call.enqueue(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(@NonNull Call e, @NonNull IOException exception) {
                if (PatchProxy.isSupport(new Object[]{e, exception}, this, changeQuickRedirect, false, "4c0bad5cabb0178f0b47ff85f60462fd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{e, exception}, this, changeQuickRedirect, false, "4c0bad5cabb0178f0b47ff85f60462fd");
                    return;
                }

                // The Builder allows a null parser, and then the failure is dropped here without
                // any report.
                if (parser != null)
                    parser.onError(e, exception);
                call.cancel();
            }

            @Override
            public void onResponse(@NonNull Call e, @NonNull Response response) {
                if (PatchProxy.isSupport(new Object[]{e, response}, this, changeQuickRedirect, false, "5762ff5fb18c21e7070d36037923cbff", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{e, response}, this, changeQuickRedirect, false, "5762ff5fb18c21e7070d36037923cbff");
                    return;
                }

                // A status outside 200 to 299 makes the parser get onError and then onResponse for
                // the same response; a 500, for example, produces both calls in that order.
                if (parser != null) {
                    if (!response.isSuccessful()) {
                        parser.onError(e, new IOException("Unexpected code " + response));
                    }
                    parser.onResponse(response);
                }
                call.cancel();
            }
        });
        // The parser's return values are ignored, and this value does not reflect the network
        // result.
        return true;
    }

    /**
     * Both fields start null; addContext rejects null, while the parser may stay unset, in which
     * case responses and errors reach no one.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public IResponseParser parser;
        public Context context;

        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe06efbf95a301383185f7a2ef6e2f08", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe06efbf95a301383185f7a2ef6e2f08");
                return;
            }

            parser = null;
            context = null;
        }

        /**
         * Accepts null and returns this builder for chaining.
         */
        public BaseReporter.Builder addResponseParser(IResponseParser parser) {
            this.parser = parser;
            return this;
        }

        public BaseReporter.Builder addContext(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c2bfe18868e7f23c1bc90cf57298a153", 4611686018427387904L)) {
                return (BaseReporter.Builder) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c2bfe18868e7f23c1bc90cf57298a153");
            }

            if (context == null) {
                throw new NullPointerException("context == null");
            }
            this.context = context;
            return this;
        }

        public BaseReporter build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5796d43b751a0eb20778020955ebb567", 4611686018427387904L)) {
                return (BaseReporter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5796d43b751a0eb20778020955ebb567");
            }

            return new BaseReporter(this);
        }
    }
}
