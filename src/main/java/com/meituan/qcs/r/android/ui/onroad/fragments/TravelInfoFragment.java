/*
 * Shows the travel info layout and measures how long it stays visible, reporting each visible span
 * through AnalyticsHelper.reportTravelInfoDuration with start and end times from TimeSync. The
 * startTime field is the shared state: a span opens in onStart when the fragment is not hidden, or
 * in onHiddenChanged when it is shown again. The span closes in onStop or on hiding, after which
 * the field goes back to 0.
 */
package com.meituan.qcs.r.android.ui.onroad.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.time.TimeSync;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.analytics.AnalyticsHelper;
import com.meituan.qcs.r.module.base.BaseFragment;

public class TravelInfoFragment extends BaseFragment {

    /**
     * Start of the open visible span in TimeSync milliseconds, or 0 when no span is open.
     */
    private long startTime;

    public static TravelInfoFragment newInstance() {
        return new TravelInfoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_travel_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fragment started while hidden opens no span; onHiddenChanged opens one once it is
        // shown.
        if (!isHidden()) {
            startTime = TimeSync.currentTimeMillis();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        reportTravelTime();
    }

    private void reportTravelTime() {
        final long startTime = this.startTime;
        // Zero means no span is open: the field begins at 0 and goes back to 0 once a span is
        // reported, so nothing is reported.
        if (startTime <= 0) {
            return;
        }
        final long endTime = TimeSync.currentTimeMillis();
        AnalyticsHelper.reportTravelInfoDuration(startTime, endTime);
        // Resetting here means an onStop that follows a hide finds 0 and does not report the same
        // span twice.
        this.startTime = 0;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // 页面被隐藏
            reportTravelTime();
        } else {
            // 页面再显示
            startTime = TimeSync.currentTimeMillis();
        }
    }
}
