package com.meituan.qcs.r.android.utils;

/**
 * Reads an amount of money typed or sent as text, in yuan; blank or malformed text gives 0.
 */
public class MoneyUtils {

    private MoneyUtils() {
    }

    public static double parse(String amount) {
        return CityIdParser.parseDouble(amount);
    }

    public static double parseAmount(String amount) {
        return parse(amount);
    }
}
