package com.meituan.qcs.r.android.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Reads the driver API's replies. A reply in the envelope {"code": 0, "msg": "", "data": …} gives
 * its data as the wanted type; a non-zero code fails the call with an {@link ApiException} of that
 * code and message. A reply without the envelope is read whole. Request bodies are written as JSON.
 */
public final class ApiConverterFactory extends Converter.Factory {

    private final Gson gson;
    private final GsonConverterFactory bodies;

    private ApiConverterFactory(Gson gson) {
        this.gson = gson;
        this.bodies = GsonConverterFactory.create(gson);
    }

    public static ApiConverterFactory create() {
        return new ApiConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return (Converter<ResponseBody, Object>) body -> {
            String text = body.string();
            try {
                JsonElement root = JsonParser.parseString(text == null || text.isEmpty() ? "null" : text);
                if (root.isJsonObject() && root.getAsJsonObject().has("code")) {
                    JsonObject envelope = root.getAsJsonObject();
                    int code = envelope.get("code").isJsonNull() ? 0 : envelope.get("code").getAsInt();
                    String msg = envelope.has("msg") && !envelope.get("msg").isJsonNull()
                            ? envelope.get("msg").getAsString() : null;
                    if (code != 0) {
                        String data = envelope.has("data") && !envelope.get("data").isJsonNull()
                                ? envelope.get("data").toString() : null;
                        throw new ApiException(code, msg, data);
                    }
                    root = envelope.has("data") ? envelope.get("data") : null;
                }
                if (type == Object.class && (root == null || root.isJsonNull())) {
                    // A call whose result nobody reads still completes.
                    return new Object();
                }
                return gson.fromJson(root, type);
            } catch (JsonSyntaxException | IllegalStateException | UnsupportedOperationException e) {
                throw new IOException("bad reply: " + e.getMessage(), e);
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return bodies.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
