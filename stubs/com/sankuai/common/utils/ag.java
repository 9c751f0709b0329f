/* Stand-in for the common utils' reflection helper (shrunk name ag): reads a declared field of an object or its superclasses. */
package com.sankuai.common.utils;

import java.lang.reflect.Field;

public final class ag {
    private ag() {
    }

    /**
     * @return the value of the field named fieldName on target (searched up the class chain)
     * @throws NoSuchFieldException if no class in the chain declares it
     */
    public static Object a(Object target, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignore) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(fieldName);
    }
}
