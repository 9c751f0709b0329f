// Stand-in for the network SDK's retrofit fork: one parsed service-interface method.
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Map;

final class ServiceMethod {
    private final Retrofit retrofit;
    private final Method method;
    private final String httpMethod;
    private final String relativeUrl;
    private final boolean formEncoded;
    private final boolean multipart;
    private final String[] fixedHeaders;
    private final Annotation[][] parameterAnnotations;
    private final Type[] parameterTypes;
    private final CallAdapter<Object, Object> callAdapter;
    private final Type responseType;
    private final Converter<ResponseBody, Object> responseConverter;

    @SuppressWarnings("unchecked")
    ServiceMethod(Retrofit retrofit, Method method) {
        this.retrofit = retrofit;
        this.method = method;
        String verb = null;
        String path = null;
        boolean form = false;
        boolean parts = false;
        String[] headers = new String[0];
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof GET) {
                verb = "GET";
                path = ((GET) annotation).value();
            } else if (annotation instanceof POST) {
                verb = "POST";
                path = ((POST) annotation).value();
            } else if (annotation instanceof FormUrlEncoded) {
                form = true;
            } else if (annotation instanceof Multipart) {
                parts = true;
            } else if (annotation instanceof Headers) {
                headers = ((Headers) annotation).value();
            }
        }
        if (verb == null) {
            throw new IllegalArgumentException("HTTP method annotation is required on " + method);
        }
        this.httpMethod = verb;
        this.relativeUrl = path;
        this.formEncoded = form;
        this.multipart = parts;
        this.fixedHeaders = headers;
        this.parameterAnnotations = method.getParameterAnnotations();
        this.parameterTypes = method.getGenericParameterTypes();

        Type returnType = method.getGenericReturnType();
        Class<?> rawReturn = Types.rawType(returnType);
        if (rawReturn == Call.class) {
            this.callAdapter = null;
            this.responseType = returnType instanceof ParameterizedType
                    ? Types.parameterUpperBound(0, (ParameterizedType) returnType) : Object.class;
        } else {
            this.callAdapter = (CallAdapter<Object, Object>) retrofit.callAdapter(returnType, method.getAnnotations());
            if (callAdapter == null) {
                throw new IllegalArgumentException("Unable to create call adapter for " + returnType + " of " + method);
            }
            this.responseType = callAdapter.responseType();
        }
        this.responseConverter = retrofit.responseBodyConverter(responseType, method.getAnnotations());
    }

    Object invoke(Object[] args) {
        HttpCall<Object> call = new HttpCall<>(retrofit, this, args);
        return callAdapter == null ? call : callAdapter.adapt(call);
    }

    Object convert(ResponseBody body) throws java.io.IOException {
        return responseConverter.convert(body);
    }

    Request toRequest(Object[] args) {
        String url = relativeUrl;
        StringBuilder query = new StringBuilder();
        StringBuilder form = new StringBuilder();
        Request.Builder builder = new Request.Builder().method(httpMethod);
        MultipartBody.Builder multipartBuilder = multipart ? new MultipartBody.Builder() : null;
        RequestBody body = null;
        for (String header : fixedHeaders) {
            int colon = header.indexOf(':');
            if (colon > 0) {
                builder.addHeader(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
            }
        }
        for (int i = 0; i < args.length; i++) {
            Object value = args[i];
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof Url) {
                    url = value == null ? null : String.valueOf(value);
                } else if (annotation instanceof Query) {
                    appendValue(query, ((Query) annotation).value(), value, ((Query) annotation).encoded(), i);
                } else if (annotation instanceof QueryMap) {
                    appendMap(query, (Map<?, ?>) value, ((QueryMap) annotation).encoded(), i);
                } else if (annotation instanceof Field) {
                    appendValue(form, ((Field) annotation).value(), value, ((Field) annotation).encoded(), i);
                } else if (annotation instanceof FieldMap) {
                    appendMap(form, (Map<?, ?>) value, ((FieldMap) annotation).encoded(), i);
                } else if (annotation instanceof HeaderMap) {
                    if (value != null) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                            builder.addHeader(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                        }
                    }
                } else if (annotation instanceof Part) {
                    if (value instanceof MultipartBody.Part && multipartBuilder != null) {
                        multipartBuilder.addPart((MultipartBody.Part) value);
                    } else if (value != null && multipartBuilder != null) {
                        Converter<Object, RequestBody> converter = retrofit.requestBodyConverter(parameterTypes[i], parameterAnnotations[i], method.getAnnotations());
                        try {
                            multipartBuilder.addPart(MultipartBody.Part.createFormData(((Part) annotation).value(), null, converter.convert(value)));
                        } catch (java.io.IOException e) {
                            throw new IllegalArgumentException("Unable to convert " + value + " to RequestBody", e);
                        }
                    }
                } else if (annotation instanceof Body) {
                    if (value == null) {
                        throw new IllegalArgumentException("Body parameter value must not be null.");
                    }
                    Converter<Object, RequestBody> converter = retrofit.requestBodyConverter(parameterTypes[i], parameterAnnotations[i], method.getAnnotations());
                    try {
                        body = converter.convert(value);
                    } catch (java.io.IOException e) {
                        throw new IllegalArgumentException("Unable to convert " + value + " to RequestBody", e);
                    }
                }
            }
        }
        String full = resolve(retrofit.baseUrl(), url == null ? "" : url);
        if (query.length() > 0) {
            full = full + (full.contains("?") ? "&" : "?") + query;
        }
        if (formEncoded) {
            body = RequestBodyBuilder.build(form.toString(), "application/x-www-form-urlencoded");
        } else if (multipartBuilder != null) {
            body = multipartBuilder.build();
        }
        if (body == null && "POST".equals(httpMethod)) {
            body = RequestBodyBuilder.build(new byte[0], null);
        }
        return builder.url(full).body(body).build();
    }

    private void appendValue(StringBuilder out, String name, Object value, boolean encoded, int index) {
        if (value == null) {
            return;
        }
        if (value instanceof Iterable) {
            for (Object item : (Iterable<?>) value) {
                appendValue(out, name, item, encoded, index);
            }
            return;
        }
        String text = retrofit.stringValue(value, parameterTypes[index], parameterAnnotations[index]);
        if (out.length() > 0) {
            out.append('&');
        }
        out.append(encoded ? name : encode(name)).append('=').append(encoded ? text : encode(text));
    }

    private void appendMap(StringBuilder out, Map<?, ?> map, boolean encoded, int index) {
        if (map == null) {
            throw new IllegalArgumentException("Map parameter was null.");
        }
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (entry.getKey() == null) {
                throw new IllegalArgumentException("Map contained null key.");
            }
            if (entry.getValue() == null) {
                continue;
            }
            String name = String.valueOf(entry.getKey());
            String text = String.valueOf(entry.getValue());
            if (out.length() > 0) {
                out.append('&');
            }
            out.append(encoded ? name : encode(name)).append('=').append(encoded ? text : encode(text));
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Joins a relative URL onto the base URL; an absolute URL stands as it is. */
    static String resolve(String baseUrl, String relative) {
        if (relative.startsWith("http://") || relative.startsWith("https://")) {
            return relative;
        }
        if (relative.isEmpty()) {
            return baseUrl;
        }
        return URI.create(baseUrl).resolve(relative).toString();
    }
}
