package com.meituan.qcs.r.neworder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.neworder.utils.DistanceFormatter;
import com.meituan.qcs.r.neworder.utils.NewOrderUtils;

/**
 * The distances of an order card: to the pickup and the whole trip. The trip distance goes when
 * the destination is hidden.
 */
public class OrderDistanceView extends LinearLayout {

    private final TextView startDistanceView;
    private final TextView totalDistanceView;

    public OrderDistanceView(Context context) {
        this(context, null);
    }

    public OrderDistanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        startDistanceView = new TextView(context);
        startDistanceView.setId(R.id.tv_start_distance);
        totalDistanceView = new TextView(context);
        totalDistanceView.setId(R.id.tv_total_distance);
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(startDistanceView, params);
        addView(totalDistanceView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setDistance(int startMeters, int totalMeters) {
        DistanceFormatter start = NewOrderUtils.createDistanceFormatter(getContext(), startMeters);
        DistanceFormatter total = NewOrderUtils.createDistanceFormatter(getContext(), totalMeters);
        startDistanceView.setText(getContext().getString(R.string.neworder_away_from) + start.getDisplayText());
        totalDistanceView.setText(getContext().getString(R.string.neworder_total_distance) + total.getDisplayText());
    }

    /** The pickup distance (m) and the time to get there (s, shown in whole minutes, at least 1). */
    public void setDistanceAndDuration(int startMeters, int durationSeconds) {
        DistanceFormatter start = NewOrderUtils.createDistanceFormatter(getContext(), startMeters);
        startDistanceView.setText(getContext().getString(R.string.neworder_away_from) + start.getDisplayText());
        int minutes = Math.max(1, (durationSeconds + 59) / 60);
        totalDistanceView.setText(getContext().getString(R.string.neworder_duration_minutes, minutes));
    }

    public void setHideDestination(boolean hide) {
        totalDistanceView.setVisibility(hide ? GONE : VISIBLE);
    }
}
