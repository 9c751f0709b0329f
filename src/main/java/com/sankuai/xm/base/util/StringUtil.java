package com.sankuai.xm.base.util;

public final class StringUtil {
    private StringUtil() {
    }

    /** null becomes "". */
    public static String normalize(String s) {
        return s == null ? "" : s;
    }
}
