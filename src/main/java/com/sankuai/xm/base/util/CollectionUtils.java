package com.sankuai.xm.base.util;

import java.util.Collection;

public final class CollectionUtils {
    /**
     * Visits each element.
     */
    public interface Visitor<T> {
        void visit(T item);
    }

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static int size(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    public static <T> void forEach(Collection<T> c, Visitor<T> visitor) {
        if (c == null || visitor == null) {
            return;
        }
        for (T item : c) {
            visitor.visit(item);
        }
    }
}
