package com.meituan.qcs.r.module.network.converter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Converters of the module requests. A reply in the server envelope ({"code", "msg", "data"}) is
 * unwrapped: code 0 gives data read as the wanted type, any other code fails with an
 * {@link ApiException} carrying code and message. A reply without the envelope is read whole.
 * Request bodies are written by Gson.
 */
public final class ConverterFactories {

    private ConverterFactories() {
    }

    public static Converter.Factory create(final ConverterConfig config) {
        final GsonConverterFactory gsonFactory = GsonConverterFactory.create(config.gson);
        return new Converter.Factory() {
            @Override
            public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
                return new Converter<ResponseBody, Object>() {
                    @Override
                    public Object convert(ResponseBody value) throws IOException {
                        String text = value.string();
                        JsonElement root;
                        try {
                            root = JsonParser.parseString(text == null ? "" : text);
                        } catch (RuntimeException e) {
                            throw new ApiException(e);
                        }
                        JsonElement result = root;
                        if (config.unwrapEnvelope && root.isJsonObject() && root.getAsJsonObject().has("code")) {
                            JsonObject envelope = root.getAsJsonObject();
                            int code = envelope.get("code").isJsonNull() ? 0 : envelope.get("code").getAsInt();
                            String msg = envelope.has("msg") && !envelope.get("msg").isJsonNull()
                                    ? envelope.get("msg").getAsString() : null;
                            if (code != 0) {
                                String data = envelope.has("data") && !envelope.get("data").isJsonNull()
                                        ? envelope.get("data").toString() : null;
                                throw new ApiException(code, msg, data);
                            }
                            result = envelope.get("data");
                        }
                        if (type == JsonElement.class) {
                            return result;
                        }
                        try {
                            return config.gson.fromJson(result, type);
                        } catch (RuntimeException e) {
                            throw new ApiException(e);
                        }
                    }
                };
            }

            @Override
            public Converter<?, com.sankuai.meituan.retrofit2.RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                                                            Annotation[] methodAnnotations, Retrofit retrofit) {
                return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
            }
        };
    }
}
