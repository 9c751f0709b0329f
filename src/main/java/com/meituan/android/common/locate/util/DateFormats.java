/*
 * Shared date formatters with fixed patterns and Locale.CHINA, so their output does not follow the
 * device locale; callers format through these static instances rather than building their own.
 */
package com.meituan.android.common.locate.util;

import com.meituan.robust.ChangeQuickRedirect;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormats {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat timeMillisFormat = new SimpleDateFormat("HH:mm:ss:SSS", Locale.CHINA);
    /**
     * Packs month, day, hour, minute and second into ten digits, with no separators and no year.
     */
    public static final SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("MMddHHmmss", Locale.CHINA);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mmss", Locale.CHINA);
}
