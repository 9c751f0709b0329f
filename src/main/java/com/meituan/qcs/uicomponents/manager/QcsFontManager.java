package com.meituan.qcs.uicomponents.manager;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The typefaces of numbers shown to the driver: amounts and times use a condensed bold face so
 * digits line up; other figures a condensed face.
 */
public class QcsFontManager {

    private static volatile QcsFontManager sInstance;

    private final Typeface numberTypeface;
    private final Typeface amountTypeface;

    private QcsFontManager(Context context) {
        numberTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
        amountTypeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
    }

    public static QcsFontManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (QcsFontManager.class) {
                if (sInstance == null) {
                    sInstance = new QcsFontManager(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public void applyFont(TextView textView) {
        if (textView != null) {
            textView.setTypeface(numberTypeface);
        }
    }

    public void applyAmountFont(TextView textView) {
        if (textView != null) {
            textView.setTypeface(amountTypeface);
        }
    }

    public void applyTimeFont(TextView textView) {
        if (textView != null) {
            textView.setTypeface(amountTypeface);
        }
    }
}
