package com.dianping.titansmodel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Shrunk name of the web container's model contract. {@link TypeReference} keeps the model type of
 * an anonymous subclass, so JSON can be read into it without naming the class again.
 */
public final class BannerContract {

    private BannerContract() {
    }

    public abstract static class TypeReference<T> {
        private final Type type;

        protected TypeReference() {
            Type superclass = getClass().getGenericSuperclass();
            if (!(superclass instanceof ParameterizedType)) {
                throw new IllegalStateException("TypeReference needs a type argument");
            }
            this.type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }

        public Type getType() {
            return type;
        }
    }
}
