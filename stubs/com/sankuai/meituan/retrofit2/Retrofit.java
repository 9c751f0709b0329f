// Stand-in for the network SDK's retrofit fork: turns an annotated service interface into calls.
// Each method's annotations (@GET/@POST, @Query, @Field, @Body, @Url, ...) build a Request against
// the base URL; the request passes the interceptors and then the raw call factory (by default the
// network stand-in, which sends it over OkHttp to the configured backend); the answer is decoded
// by the converter factories and adapted to the return type (Call, or rx.Observable through a call
// adapter factory).
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Retrofit {
    private final String baseUrl;
    private final RawCall.Factory callFactory;
    private final List<Converter.Factory> converterFactories;
    private final List<CallAdapter.Factory> callAdapterFactories;
    private final List<Interceptor> interceptors;
    private final Map<Method, ServiceMethod> serviceMethods = new ConcurrentHashMap<>();

    private Retrofit(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.callFactory = builder.callFactory != null ? builder.callFactory : NVNetworkCallFactory.create();
        this.converterFactories = Collections.unmodifiableList(new ArrayList<>(builder.converterFactories));
        List<CallAdapter.Factory> adapters = new ArrayList<>(builder.callAdapterFactories);
        // Like the built-in Call support, rx.Observable return types work without a factory added.
        adapters.add(com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create());
        this.callAdapterFactories = Collections.unmodifiableList(adapters);
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
    }

    public String baseUrl() {
        return baseUrl;
    }

    public RawCall.Factory callFactory() {
        return callFactory;
    }

    public List<Interceptor> interceptors() {
        return interceptors;
    }

    public List<Converter.Factory> converterFactories() {
        return converterFactories;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "toString":
                            return service.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                        default:
                            return method.invoke(this, args);
                    }
                }
                return loadServiceMethod(method).invoke(args == null ? new Object[0] : args);
            }
        });
    }

    ServiceMethod loadServiceMethod(Method method) {
        ServiceMethod serviceMethod = serviceMethods.get(method);
        if (serviceMethod == null) {
            serviceMethod = new ServiceMethod(this, method);
            serviceMethods.put(method, serviceMethod);
        }
        return serviceMethod;
    }

    public CallAdapter<?, ?> callAdapter(Type returnType, Annotation[] annotations) {
        for (CallAdapter.Factory factory : callAdapterFactories) {
            CallAdapter<?, ?> adapter = factory.get(returnType, annotations, this);
            if (adapter != null) {
                return adapter;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T> Converter<ResponseBody, T> responseBodyConverter(Type type, Annotation[] annotations) {
        // a raw body is handed over as it came, before any converter could parse it
        if (type == ResponseBody.class) {
            return value -> (T) value;
        }
        for (Converter.Factory factory : converterFactories) {
            Converter<ResponseBody, ?> converter = factory.responseBodyConverter(type, annotations, this);
            if (converter != null) {
                return (Converter<ResponseBody, T>) converter;
            }
        }
        if (type == String.class) {
            return value -> (T) value.string();
        }
        if (type == Void.class) {
            return value -> {
                value.close();
                return null;
            };
        }
        throw new IllegalArgumentException("Could not locate ResponseBody converter for " + type);
    }

    @SuppressWarnings("unchecked")
    public <T> Converter<T, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations) {
        for (Converter.Factory factory : converterFactories) {
            Converter<?, RequestBody> converter = factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, this);
            if (converter != null) {
                return (Converter<T, RequestBody>) converter;
            }
        }
        if (type == RequestBody.class || type instanceof Class && RequestBody.class.isAssignableFrom((Class<?>) type)) {
            return value -> (RequestBody) value;
        }
        if (type == String.class) {
            return value -> RequestBodyBuilder.build(String.valueOf(value), "text/plain; charset=UTF-8");
        }
        throw new IllegalArgumentException("Could not locate RequestBody converter for " + type);
    }

    /** Text of a query, field or header value. */
    String stringValue(Object value, Type type, Annotation[] annotations) {
        for (Converter.Factory factory : converterFactories) {
            @SuppressWarnings("unchecked")
            Converter<Object, String> converter = (Converter<Object, String>) factory.stringConverter(type, annotations, this);
            if (converter != null) {
                try {
                    return converter.convert(value);
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return String.valueOf(value);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.baseUrl = baseUrl;
        builder.callFactory = callFactory;
        builder.converterFactories.addAll(converterFactories);
        builder.callAdapterFactories.addAll(callAdapterFactories);
        builder.interceptors.addAll(interceptors);
        return builder;
    }

    public static final class Builder {
        private String baseUrl;
        private RawCall.Factory callFactory;
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder baseUrl(String baseUrl) {
            if (baseUrl == null) {
                throw new NullPointerException("baseUrl == null");
            }
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder callFactory(RawCall.Factory factory) {
            this.callFactory = factory;
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            if (factory != null) {
                converterFactories.add(factory);
            }
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            if (factory != null) {
                callAdapterFactories.add(factory);
            }
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public Builder addInterceptors(List<Interceptor> interceptors) {
            if (interceptors != null) {
                for (Interceptor interceptor : interceptors) {
                    addInterceptor(interceptor);
                }
            }
            return this;
        }

        public Retrofit build() {
            if (baseUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }
            return new Retrofit(this);
        }
    }
}
