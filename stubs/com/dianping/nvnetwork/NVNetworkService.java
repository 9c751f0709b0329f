// Stand-in for the network SDK's service (com.dianping.nvnetwork): sends requests over the served
// OkHttp 3. Every request goes to the backend named by the setting "qcs.backend.url" (a system
// property, else the environment variable QCS_BACKEND_URL, else http://127.0.0.1:8080): the
// scheme, host and port of the URL the code gives are replaced by the setting's, the path and
// query are kept. Rx interceptors added to the service see each request first.
package com.dianping.nvnetwork;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import rx.Observable;

public class NVNetworkService {

    public static final String BACKEND_URL_PROPERTY = "qcs.backend.url";
    public static final String DEFAULT_BACKEND_URL = "http://127.0.0.1:8080";

    private static volatile NVNetworkService sDefault;

    private final OkHttpClient client;
    private final List<RxInterceptor> interceptors = new CopyOnWriteArrayList<>();

    public NVNetworkService() {
        this(new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build());
    }

    public NVNetworkService(OkHttpClient client) {
        this.client = client;
    }

    public static NVNetworkService getDefault() {
        if (sDefault == null) {
            synchronized (NVNetworkService.class) {
                if (sDefault == null) {
                    sDefault = new NVNetworkService();
                }
            }
        }
        return sDefault;
    }

    /** The backend every request is sent to. */
    public static String backendUrl() {
        String url = System.getProperty(BACKEND_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            url = System.getenv("QCS_BACKEND_URL");
        }
        return url == null || url.isEmpty() ? DEFAULT_BACKEND_URL : url;
    }

    /** The URL the code named, moved onto the backend of the setting. */
    public static String rewrite(String url) {
        try {
            URI target = URI.create(url);
            if (target.getScheme() == null || !target.getScheme().startsWith("http")) {
                return url;
            }
            URI backend = URI.create(backendUrl());
            String prefix = backend.getRawPath() == null ? "" : backend.getRawPath();
            if (prefix.endsWith("/")) {
                prefix = prefix.substring(0, prefix.length() - 1);
            }
            String path = target.getRawPath() == null || target.getRawPath().isEmpty() ? "/" : target.getRawPath();
            StringBuilder out = new StringBuilder(backend.getScheme()).append("://").append(backend.getRawAuthority())
                    .append(prefix).append(path);
            if (target.getRawQuery() != null) {
                out.append('?').append(target.getRawQuery());
            }
            return out.toString();
        } catch (IllegalArgumentException e) {
            return url;
        }
    }

    public RawCall newCall(com.sankuai.meituan.retrofit2.Request request) {
        return new ServiceCall(request);
    }

    /** Runs the request through the rx interceptors and then over HTTP. */
    public Observable<Response> exec(Request request) {
        return proceed(0, request);
    }

    private Observable<Response> proceed(final int index, final Request request) {
        if (index < interceptors.size()) {
            return interceptors.get(index).intercept(new RxInterceptor.Chain() {
                @Override
                public Request request() {
                    return request;
                }

                @Override
                public Observable<Response> proceed(Request next) {
                    return NVNetworkService.this.proceed(index + 1, next);
                }
            });
        }
        return Observable.fromCallable(() -> send(request));
    }

    Response send(Request request) throws IOException {
        OkHttpClient http = request.timeout() > 0
                ? client.newBuilder().readTimeout(request.timeout(), TimeUnit.MILLISECONDS).build() : client;
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(rewrite(request.url()));
        for (Map.Entry<String, String> header : request.headers().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        okhttp3.RequestBody body = null;
        if (request.body() != null) {
            MediaType type = request.contentType() == null ? null : MediaType.parse(request.contentType());
            body = okhttp3.RequestBody.create(type, request.body());
        } else if ("POST".equalsIgnoreCase(request.method()) || "PUT".equalsIgnoreCase(request.method())) {
            body = okhttp3.RequestBody.create(null, new byte[0]);
        }
        builder.method(request.method().toUpperCase(java.util.Locale.US), body);
        try (okhttp3.Response response = http.newCall(builder.build()).execute()) {
            java.util.LinkedHashMap<String, String> headers = new java.util.LinkedHashMap<>();
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
            byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
            return new Response(response.code(), headers, bytes, null);
        }
    }

    private final class ServiceCall implements RawCall {
        private final com.sankuai.meituan.retrofit2.Request request;
        private volatile boolean canceled;

        ServiceCall(com.sankuai.meituan.retrofit2.Request request) {
            this.request = request;
        }

        @Override
        public com.sankuai.meituan.retrofit2.Request request() {
            return request;
        }

        @Override
        public RawResponse execute() throws IOException {
            if (canceled) {
                throw new IOException("Canceled");
            }
            Request.Builder builder = new Request.Builder().url(request.url()).method(request.method());
            for (Header header : request.headers()) {
                builder.addHeader(header.getName(), header.getValue());
            }
            com.sankuai.meituan.retrofit2.RequestBody body = request.body();
            if (body != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                body.writeTo(out);
                builder.body(out.toByteArray(), body.contentType());
            }
            Response response;
            try {
                response = exec(builder.build()).toBlocking().single();
            } catch (RuntimeException e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                throw cause instanceof IOException ? (IOException) cause : new IOException(cause);
            }
            if (response.error() != null) {
                throw response.error() instanceof IOException ? (IOException) response.error() : new IOException(response.error());
            }
            List<Header> headers = new ArrayList<>();
            String contentType = null;
            for (Map.Entry<String, String> header : response.headers().entrySet()) {
                headers.add(new Header(header.getKey(), header.getValue()));
                if ("Content-Type".equalsIgnoreCase(header.getKey())) {
                    contentType = header.getValue();
                }
            }
            byte[] bytes = response.result() == null ? new byte[0] : response.result();
            return new RawResponse.Builder().url(request.url()).code(response.statusCode()).headers(headers)
                    .body(ResponseBody.create(contentType, bytes.length, new ByteArrayInputStream(bytes))).build();
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }
    }
}
