package com.meituan.qcsr.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.qcsr.android.R;

/**
 * Five stars; a tap on a star sets the rating to its position unless the bar is an indicator.
 * The listener hears each change, with magicString true when the user made it.
 */
public class CustomRatingBar extends LinearLayout {

    /** Told of each rating change. */
    public interface OnRatingChangeListener {
        void onRatingChanged(float currentStarCount, boolean magicString);
    }

    public static final int STAR_COUNT = 5;

    private float rating;
    private boolean indicator;
    private OnRatingChangeListener listener;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.qcsr_placeholder);
            star.setPadding(8, 8, 8, 8);
            final int starCount = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!indicator) {
                        setRating(starCount, true);
                    }
                }
            });
            addView(star);
        }
        refresh();
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    private void setRating(float value, boolean fromUser) {
        rating = Math.max(0f, Math.min(STAR_COUNT, value));
        refresh();
        if (listener != null) {
            listener.onRatingChanged(rating, fromUser);
        }
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            View star = getChildAt(i);
            star.setSelected(i < rating);
            star.setAlpha(i < rating ? 1f : 0.3f);
        }
    }
}
