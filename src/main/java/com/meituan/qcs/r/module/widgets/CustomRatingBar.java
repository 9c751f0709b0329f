package com.meituan.qcs.r.module.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The star rating bar of the module pages: the app's rating bar
 * ({@link com.meituan.qcs.r.android.widget.CustomRatingBar}) under the module's name.
 */
public class CustomRatingBar extends com.meituan.qcs.r.android.widget.CustomRatingBar {

    /** Told when the rating changes. */
    public interface OnRatingChangeListener extends RatingChangeListener {
    }

    public CustomRatingBar(Context context) {
        super(context);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
