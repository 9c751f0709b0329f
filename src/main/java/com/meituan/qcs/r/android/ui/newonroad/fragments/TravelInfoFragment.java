/*
 * Measures how long the fragment_pick layout stays visible and reports each visible interval
 * through ReportClient, along with the current order's status and id. startTime is set by onStart
 * when the fragment is not hidden and by onHiddenChanged(false). Hiding and stopping both call
 * reportDuration, and it zeroes startTime after each report, so only the first of those calls
 * sends an interval. Every method first lets PatchProxy run a patch registered in patchRedirect
 * instead of its own body. The fragment has no view logic beyond inflating its layout.
 */
package com.meituan.qcs.r.android.ui.newonroad.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.time.TimeSync;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.report.ReportClient;
import com.meituan.qcs.r.android.report.ReportHelper;
import com.meituan.qcs.r.android.ui.base.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class TravelInfoFragment extends BaseFragment {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * TimeSync timestamp of when the fragment became visible; 0 means no interval is open.
     */
    private long startTime;

    public static TravelInfoFragment newInstance() {
        return PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "", 4611686018427387904L, new Class[0], TravelInfoFragment.class) ? (TravelInfoFragment) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "", new Class[0], TravelInfoFragment.class) : new TravelInfoFragment();
    }

    private void reportDuration() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
        } else if (this.startTime > 0) {
            long j = this.startTime;
            long now = TimeSync.now();
            // Checks ReportHelper's patch hook with the start and stop times; if a patch is
            // registered, it handles the report and the map below is not built.
            if (PatchProxy.isSupport(new Object[]{new Long(j), new Long(now)}, null, ReportHelper.patchRedirect, true, "", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(j), new Long(now)}, null, ReportHelper.patchRedirect, true, "", new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
            } else {
                HashMap hashMap = new HashMap(3);
                hashMap.put("start_time", Long.valueOf(j));
                hashMap.put("stop_time", Long.valueOf(now));
                // When there is no current order, the status defaults to -1 and the order id to
                // its initial value.
                int i = -1;
                String str = "";
                OrderInfo currentOrder = ReportHelper.getCurrentOrder();
                if (currentOrder != null) {
                    i = currentOrder.orderStatus;
                    str = currentOrder.orderId;
                }
                hashMap.put("status", Integer.valueOf(i));
                ReportClient.report("", str, hashMap);
            }
            // the same interval must not be reported twice (hide, then stop)
            this.startTime = 0;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; the container only
        // supplies the layout parameters.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : inflater.inflate(R.layout.fragment_pick, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : 0)}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : 0)}, this, patchRedirect, false, "", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onHiddenChanged(hidden);
        // For example, shown at time 1000 and hidden at 5000: the report carries start 1000 and
        // stop 5000, then startTime becomes 0.
        if (hidden) {
            reportDuration();
        } else {
            this.startTime = TimeSync.now();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // A fragment that starts while hidden opens no interval until onHiddenChanged(false) shows
        // it.
        if (!isHidden()) {
            this.startTime = TimeSync.now();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // The interval is reported after the superclass's onStop; it is sent only if a hide has
        // not already reported it.
        reportDuration();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "", new Class[]{View.class, Bundle.class}, Void.TYPE);
        } else {
            // Only the superclass behaviour runs here; the fragment keeps no references to its
            // views.
            super.onViewCreated(view, savedInstanceState);
        }
    }

    public TravelInfoFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
        }
    }
}
