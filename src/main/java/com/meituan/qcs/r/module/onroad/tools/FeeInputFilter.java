package com.meituan.qcs.r.module.onroad.tools;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets a fee field hold only an amount in yuan: up to 5 whole digits and at most 2 decimals
 * ("12.5", "300", "0.05"). An edit that would break that is dropped.
 */
public class FeeInputFilter implements InputFilter {

    private static final Pattern FEE = Pattern.compile("^\\d{0,5}(\\.\\d{0,2})?$");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder result = new StringBuilder(dest);
        result.replace(dstart, dend, source.subSequence(start, end).toString());
        return FEE.matcher(result).matches() ? null : "";
    }
}
