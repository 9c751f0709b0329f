/*
 * Returns a retry value that grows with the number of consecutive nextSchedule() calls, and
 * reset() starts the count over.
 */
package com.meituan.qcs.xpolling;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultRetryPolicy implements RetryPolicy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Counts nextSchedule() calls since construction or the last reset(). Only reset() lowers it.
     */
    private int retryCount;

    public DefaultRetryPolicy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ca992a9926fe8307c8eb07b66b5c233", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ca992a9926fe8307c8eb07b66b5c233", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.qcs.xpolling.RetryPolicy
    public int nextSchedule(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "c51f345261136693c48953df3c17b0d6", 4611686018427387904L, new Class[]{Throwable.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "c51f345261136693c48953df3c17b0d6", new Class[]{Throwable.class}, Integer.TYPE)).intValue();
        }
        // The throwable is ignored and only the count decides, read before it is incremented:
        // calls 1–10 return 5, calls 11–20 return 10, and the 21st call onward returns 20 until
        // reset().
        int i = 10;
        if (this.retryCount < 10) {
            i = 5;
        } else if (this.retryCount >= 20) {
            i = 20;
        }
        this.retryCount++;
        return i;
    }

    @Override // com.meituan.qcs.xpolling.RetryPolicy
    public void reset() {
        this.retryCount = 0;
    }
}
