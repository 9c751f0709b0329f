/*
 * Stand-in for Retrofit 2's shrunk name (m) of retrofit2.Retrofit: a(service) = create. Its
 * builder a_2 (a(url) baseUrl, a(callFactory), a(converterFactory), a() build) makes a served
 * Retrofit that also adapts calls to the shrunk call (b) and decodes bodies to the shrunk body
 * (okhttp3.ae).
 */
package retrofit2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public final class m {
    final Retrofit retrofit;

    m(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public Retrofit unwrap() {
        return retrofit;
    }

    public <T> T a(Class<T> service) {
        return retrofit.create(service);
    }

    public static final class a_2 {
        private final Retrofit.Builder builder = new Retrofit.Builder();

        public a_2() {
            builder.addConverterFactory(new Converter.Factory() {
                @Override
                public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                    if (type != okhttp3.ae.class) {
                        return null;
                    }
                    return (Converter<ResponseBody, okhttp3.ae>) body -> {
                        try {
                            return new okhttp3.ae(body);
                        } finally {
                            body.close();
                        }
                    };
                }
            });
            builder.addCallAdapterFactory(new CallAdapter.Factory() {
                @Override
                public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
                    if (getRawType(returnType) != b.class || !(returnType instanceof ParameterizedType)) {
                        return null;
                    }
                    final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
                    return new CallAdapter<Object, b<Object>>() {
                        @Override
                        public Type responseType() {
                            return responseType;
                        }

                        @Override
                        public b<Object> adapt(Call<Object> call) {
                            return new b<>(call);
                        }
                    };
                }
            });
        }

        public a_2 a(String baseUrl) {
            builder.baseUrl(baseUrl);
            return this;
        }

        public a_2 a(okhttp3.e.a_2 callFactory) {
            builder.callFactory(callFactory);
            return this;
        }

        public a_2 a(Converter.Factory factory) {
            builder.addConverterFactory(factory);
            return this;
        }

        public m a() {
            return new m(builder.build());
        }
    }
}
