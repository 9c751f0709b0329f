package com.meituan.passport.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.passport.UserCenter;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.exception.BindPhoneException;
import com.meituan.passport.service.ServiceLocator;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Makes the passport request interfaces (AccountApi, ...) for one server address. Answers are
 * JSON: {"user": {...}} or {"data": {...}} on success, {"error": {"code", "message"}} on failure,
 * which arrives as an {@link ApiException} (a {@link BindPhoneException}, the account server's
 * error answer, which the login pages tell apart from network failures). A stored login token goes along as the "token" header.
 */
public final class ApiFactory {
    final String baseUrl;
    private final Retrofit retrofit;

    ApiFactory(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String token = currentToken();
                    if (token != null) {
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(new ObservableAdapterFactory())
                .addConverterFactory(new PassportConverterFactory())
                .build();
    }

    public <T> T create(Class<T> api) {
        return retrofit.create(api);
    }

    private static String currentToken() {
        if (ServiceLocator.getInstance().getContext() == null) {
            return null;
        }
        return UserCenter.getInstance(ServiceLocator.getInstance().getContext()).getToken();
    }

    /**
     * Runs each call on an io thread when subscribed and emits its body as an rx.Observable.
     */
    static final class ObservableAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            final Class<?> rawType = getRawType(returnType);
            if (rawType != Observable.class || !(returnType instanceof ParameterizedType)) {
                return null;
            }
            final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, Observable<?>>() {
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @Override
                public Observable<?> adapt(Call<Object> call) {
                    Observable<Object> answer = Observable.fromCallable(() -> {
                        Response<Object> response;
                        try {
                            response = call.clone().execute();
                        } catch (RuntimeApiException e) {
                            throw (ApiException) e.getCause();
                        }
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        return response.body();
                    }).subscribeOn(Schedulers.io());
                    return answer;
                }
            };
        }
    }

    /**
     * Reads the server's JSON answer into the requested type, or throws its error.
     */
    static final class PassportConverterFactory extends Converter.Factory {
        private final Gson gson = new Gson();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type == android.graphics.Bitmap.class) {
                // picture answers (captchas) are the image itself
                return (Converter<ResponseBody, Object>) body -> {
                    try {
                        return android.graphics.BitmapFactory.decodeStream(body.byteStream());
                    } finally {
                        body.close();
                    }
                };
            }
            return (Converter<ResponseBody, Object>) body -> {
                try {
                    JsonObject json = JsonParser.parseString(body.string()).getAsJsonObject();
                    if (json.has("error")) {
                        JsonObject error = json.getAsJsonObject("error");
                        BindPhoneException failure = new BindPhoneException(
                                error.has("message") ? error.get("message").getAsString() : "",
                                error.has("code") ? error.get("code").getAsInt() : -1,
                                error.has("type") ? error.get("type").getAsString() : null);
                        failure.data = error.has("data") ? error.get("data").toString() : null;
                        throw new RuntimeApiException(failure);
                    }
                    JsonElement payload = json.has("user") ? json.get("user") : json.has("data") ? json.get("data") : json;
                    return gson.fromJson(payload, type);
                } finally {
                    body.close();
                }
            };
        }
    }

    /**
     * Carries an ApiException through Retrofit's converter, which may only throw IOException.
     */
    static final class RuntimeApiException extends RuntimeException {
        RuntimeApiException(ApiException cause) {
            super(cause);
        }
    }
}
