/* Stand-in for the request-signing SDK's OkHttp 3 interceptor: signs each request through CandyUtils and adds the signature headers. */
package com.meituan.android.common.candy;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class Ok3CandyInterceptor implements Interceptor {
    private final Context context;

    public Ok3CandyInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        byte[] body = null;
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            body = buffer.readByteArray();
        }
        Map<String, String> add = new HashMap<>();
        String contentType = request.header("Content-Type");
        String ua = request.header("User-Agent");
        if ("GET".equals(request.method())) {
            CandyUtils.candyProcessorGet(context, request.url().uri(), ua, contentType, add);
        } else if ("POST".equals(request.method())) {
            CandyUtils.candyProcessorPost(context, request.url().uri(), body, ua, contentType, add, new HashMap<String, String>());
        } else {
            CandyUtils.candyProcessorOther(context, request.url().uri(), body, ua, contentType, add, request.method(), new HashMap<String, String>());
        }
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> e : add.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return chain.proceed(builder.build());
    }
}
