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

    /** Decides whether an item is kept. */
    public interface Filter<T> {
        boolean accept(T item);
    }

    /** The items the filter accepts, in order. */
    public static <T> java.util.List<T> filter(Collection<T> c, Filter<T> filter) {
        java.util.List<T> kept = new java.util.ArrayList<>();
        if (c == null || filter == null) {
            return kept;
        }
        for (T item : c) {
            if (filter.accept(item)) {
                kept.add(item);
            }
        }
        return kept;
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
