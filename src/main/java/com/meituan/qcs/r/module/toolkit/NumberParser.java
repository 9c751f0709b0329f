package com.meituan.qcs.r.module.toolkit;

/** Another name of {@link NumberUtils} for the coordinate inputs. */
public final class NumberParser {

    private NumberParser() {
    }

    public static double parseDouble(String text) {
        return NumberUtils.parseDouble(text);
    }

    public static float parseFloat(String text) {
        return NumberUtils.parseFloat(text);
    }

    public static int parseInt(String text) {
        return NumberUtils.parseInt(text);
    }
}
