/* Stand-in for the map Flutter plugin's ConvertUtil: reads method-call arguments. */
package com.meituan.mapsdk.flutter;

public final class ConvertUtil {
    private ConvertUtil() {
    }

    /** null stays null; other values become their string form. */
    public static String asString(Object o) {
        return o == null ? null : String.valueOf(o);
    }
}
