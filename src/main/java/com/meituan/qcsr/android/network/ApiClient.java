package com.meituan.qcsr.android.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.qcsr.android.network.error.ApiError;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.util.DeviceInfo;
import com.meituan.qcsr.android.util.UrlConfig;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Builds the API services of the network.api interfaces. Each interface method is read from its
 * annotations (@GET/@POST path, @FormUrlEncoded, @Field/@FieldMap/@Query parameters) and becomes an
 * Observable that sends the request on the io scheduler when subscribed. The server answers with
 * an envelope {"code": 0, "message": "...", "data": ...}: code 0 emits data converted to the
 * Observable's type, any other code fails with a server ApiError, and an unreachable server fails
 * with a network ApiError.
 */
public class ApiClient {

    private static volatile ApiClient instance;

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private final OkHttpClient httpClient;
    private volatile String baseUrl;

    private ApiClient() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        baseUrl = UrlConfig.current.getApiHost();
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the built services and reads the host again, after the environment was switched.
     */
    public void reset() {
        services.clear();
        baseUrl = UrlConfig.current.getApiHost();
    }

    public <T> T service(Class<T> serviceClass) {
        return create(serviceClass);
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> serviceClass) {
        Object service = services.get(serviceClass);
        if (service == null) {
            service = Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class<?>[]{serviceClass},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if (method.getDeclaringClass() == Object.class) {
                                return method.invoke(this, args);
                            }
                            return adapt(method, args);
                        }
                    });
            services.put(serviceClass, service);
        }
        return (T) service;
    }

    private Object adapt(final Method method, final Object[] args) {
        final Type returnType = method.getGenericReturnType();
        Class<?> rawType = rawType(returnType);
        if (rawType == Observable.class) {
            final Type dataType = returnType instanceof ParameterizedType
                    ? ((ParameterizedType) returnType).getActualTypeArguments()[0] : Object.class;
            return Observable.fromCallable(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    return execute(method, args, dataType);
                }
            }).subscribeOn(Schedulers.io());
        }
        if (rawType == Call.class) {
            final Type dataType = returnType instanceof ParameterizedType
                    ? ((ParameterizedType) returnType).getActualTypeArguments()[0] : Object.class;
            return new ServiceCall<Object>(method, args, dataType);
        }
        throw new UnsupportedOperationException("Unsupported return type of " + method.getName() + ": " + returnType);
    }

    /**
     * A request of a method declared to return a Call: execute() sends it on the calling thread
     * and answers the unwrapped data as the body; a server or network error is thrown as an
     * IOException whose cause is the ApiError.
     */
    private final class ServiceCall<T> implements Call<T> {
        private final Method method;
        private final Object[] args;
        private final Type dataType;
        private volatile boolean executed;
        private volatile boolean canceled;

        ServiceCall(Method method, Object[] args, Type dataType) {
            this.method = method;
            this.args = args;
            this.dataType = dataType;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Response<T> execute() throws IOException {
            executed = true;
            if (canceled) {
                throw new IOException("Canceled");
            }
            try {
                T body = (T) ApiClient.this.execute(method, args, dataType);
                RawResponse raw = new RawResponse.Builder().url(baseUrl).code(200).reason("OK").build();
                return Response.success(body, raw);
            } catch (ApiError e) {
                throw new IOException(e.message, e);
            }
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
            final rx.Scheduler.Worker worker = Schedulers.io().createWorker();
            worker.schedule(() -> {
                try {
                    final Response<T> response = execute();
                    main.post(() -> callback.onResponse(ServiceCall.this, response));
                } catch (final IOException e) {
                    main.post(() -> callback.onFailure(ServiceCall.this, e));
                } finally {
                    worker.unsubscribe();
                }
            });
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<T> clone() {
            return new ServiceCall<T>(method, args, dataType);
        }

        @Override
        public com.sankuai.meituan.retrofit2.Request request() {
            return new com.sankuai.meituan.retrofit2.Request.Builder().url(baseUrl).method("GET").build();
        }
    }

    /**
     * Sends the request of one interface call on the calling thread and returns its data.
     */
    public Object execute(Method method, Object[] args, Type dataType) throws ApiError {
        Request request = buildRequest(method, args);
        try (okhttp3.Response response = httpClient.newCall(request).execute()) {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                throw ApiError.server(response.code(), response.message());
            }
            return parseEnvelope(text, dataType);
        } catch (IOException e) {
            throw ApiError.network(e);
        }
    }

    static Object parseEnvelope(String text, Type dataType) throws ApiError {
        Gson gson = GsonHolder.getGson();
        JsonElement root;
        try {
            root = TextUtils.isEmpty(text) ? null : new JsonParser().parse(text);
        } catch (RuntimeException e) {
            throw ApiError.from(e);
        }
        if (root == null || !root.isJsonObject()) {
            throw ApiError.server(ApiError.CODE_UNKNOWN, "bad response");
        }
        JsonObject envelope = root.getAsJsonObject();
        int code = envelope.has("code") && envelope.get("code").isJsonPrimitive() ? envelope.get("code").getAsInt() : 0;
        if (code != ApiError.CODE_OK) {
            String message = null;
            if (envelope.has("message") && envelope.get("message").isJsonPrimitive()) {
                message = envelope.get("message").getAsString();
            } else if (envelope.has("msg") && envelope.get("msg").isJsonPrimitive()) {
                message = envelope.get("msg").getAsString();
            }
            throw ApiError.server(code, message);
        }
        JsonElement data = envelope.get("data");
        if (data == null || data.isJsonNull()) {
            return dataType == Object.class ? new Object() : null;
        }
        try {
            return gson.fromJson(data, dataType);
        } catch (RuntimeException e) {
            throw ApiError.from(e);
        }
    }

    private Request buildRequest(Method method, Object[] args) {
        String httpMethod;
        String path;
        GET get = method.getAnnotation(GET.class);
        POST post = method.getAnnotation(POST.class);
        if (get != null) {
            httpMethod = "GET";
            path = get.value();
        } else if (post != null) {
            httpMethod = "POST";
            path = post.value();
        } else {
            throw new IllegalArgumentException("No @GET or @POST on " + method.getName());
        }
        HttpUrl url = HttpUrl.parse(baseUrl).resolve(path);
        if (url == null) {
            throw new IllegalArgumentException("Bad url: " + baseUrl + path);
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        Map<String, String> fields = new LinkedHashMap<>();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            Object value = args == null ? null : args[i];
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Query) {
                    if (value != null) {
                        urlBuilder.addQueryParameter(((Query) annotation).value(), String.valueOf(value));
                    }
                } else if (annotation instanceof Field) {
                    if (value != null) {
                        fields.put(((Field) annotation).value(), String.valueOf(value));
                    }
                } else if (annotation instanceof FieldMap) {
                    if (value instanceof Map) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                            if (entry.getValue() != null) {
                                fields.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                            }
                        }
                    }
                }
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        String token = UserSession.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        String deviceId = DeviceInfo.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            builder.header("uuid", deviceId);
        }
        if ("POST".equals(httpMethod) || method.getAnnotation(FormUrlEncoded.class) != null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            builder.post(form.build());
        } else {
            builder.get();
        }
        return builder.build();
    }

    private static Class<?> rawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return Object.class;
    }
}
