package com.sankuai.xm.chatkit.util;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return com.sankuai.xm.base.util.CollectionUtils.isEmpty(c);
    }
}
