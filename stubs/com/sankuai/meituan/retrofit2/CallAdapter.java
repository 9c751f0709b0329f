// Stand-in for the network SDK's retrofit fork: adapts a Call to a service method's return type.
package com.sankuai.meituan.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public interface CallAdapter<R, T> {

    /** The type the response body is decoded to. */
    Type responseType();

    T adapt(Call<R> call);

    abstract class Factory {
        public abstract CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit);

        protected static Type getParameterUpperBound(int index, ParameterizedType type) {
            return Types.parameterUpperBound(index, type);
        }

        protected static Class<?> getRawType(Type type) {
            return Types.rawType(type);
        }
    }
}
