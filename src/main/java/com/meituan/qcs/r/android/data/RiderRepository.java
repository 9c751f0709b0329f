package com.meituan.qcs.r.android.data;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Rider data kept for the work switch: the reason that goes with the next work status change
 * (sent as "reason" of v1/rider/changeStatus; null when none was given).
 */
public class RiderRepository {

    public static ChangeQuickRedirect patchRedirect;

    private static final RiderRepository INSTANCE = new RiderRepository();

    private String workStatusReason;

    RiderRepository() {
    }

    public static RiderRepository getInstance() {
        return INSTANCE;
    }

    public synchronized String getWorkStatusReason() {
        return workStatusReason;
    }
}
