// Stand-in for the network SDK's retrofit fork: the Call a service method returns. It builds the
// request, runs the interceptor chain and the raw call, and decodes the answer.
package com.sankuai.meituan.retrofit2;

import android.os.Handler;
import android.os.Looper;

import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class HttpCall<T> implements Call<T> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "retrofit-call");
        thread.setDaemon(true);
        return thread;
    });

    private final Retrofit retrofit;
    private final ServiceMethod serviceMethod;
    private final Object[] args;
    private volatile RawCall rawCall;
    private volatile boolean canceled;
    private boolean executed;
    private Request request;

    HttpCall(Retrofit retrofit, ServiceMethod serviceMethod, Object[] args) {
        this.retrofit = retrofit;
        this.serviceMethod = serviceMethod;
        this.args = args;
    }

    @Override
    public synchronized Request request() {
        if (request == null) {
            request = serviceMethod.toRequest(args);
        }
        return request;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Response<T> execute() throws IOException {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
        }
        if (canceled) {
            throw new IOException("Canceled");
        }
        RawResponse raw = new Chain(retrofit.interceptors(), 0, request()).proceed(request());
        int code = raw.code();
        if (code < 200 || code >= 300) {
            ResponseBody body = raw.body();
            byte[] bytes = body == null ? new byte[0] : body.bytes();
            ResponseBody buffered = ResponseBody.create(body == null ? null : body.contentType(), bytes.length,
                    new java.io.ByteArrayInputStream(bytes));
            return Response.error(buffered, raw);
        }
        if (code == 204 || code == 205 || raw.body() == null) {
            return Response.success(null, raw);
        }
        try {
            return Response.success((T) serviceMethod.convert(raw.body()), raw);
        } catch (RuntimeException e) {
            raw.body().close();
            throw e;
        }
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                final Response<T> response = execute();
                mainHandler.post(() -> callback.onResponse(HttpCall.this, response));
            } catch (final Throwable t) {
                mainHandler.post(() -> callback.onFailure(HttpCall.this, t));
            }
        });
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
        RawCall call = rawCall;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    public Call<T> clone() {
        return new HttpCall<>(retrofit, serviceMethod, args);
    }

    private final class Chain implements Interceptor.Chain {
        private final List<Interceptor> interceptors;
        private final int index;
        private final Request request;

        Chain(List<Interceptor> interceptors, int index, Request request) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public RawResponse proceed(Request request) throws IOException {
            if (index < interceptors.size()) {
                RawResponse response = interceptors.get(index).intercept(new Chain(interceptors, index + 1, request));
                if (response == null) {
                    throw new IOException("interceptor " + interceptors.get(index) + " returned null");
                }
                return response;
            }
            if (canceled) {
                throw new IOException("Canceled");
            }
            rawCall = retrofit.callFactory().get(request);
            return rawCall.execute();
        }
    }
}
