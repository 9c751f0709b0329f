package com.meituan.qcs.r.module.onroad;

import android.support.annotation.Nullable;

/**
 * What the app gives the on-road module: the links of its web pages (provider) and the switches
 * of the on-road actions (config).
 */
public final class OnRoadModule {

    private OnRoadModule() {
    }

    /** The app's web pages of an order; null or empty when the app has none. */
    public interface OnRoadProvider {
        @Nullable
        String getVerifyContactInfoUrl(String orderId);

        @Nullable
        String getCustomerServiceUrl(String orderId);
    }

    /** Which on-road actions are offered. */
    public interface OnRoadConfig {
        boolean isExceptionReportEnabled();

        /** The order status values (see OrderStatus) in which the driver may cancel. */
        @Nullable
        int[] getCancelableStatuses();

        boolean isModifyDestinationEnabled();
    }
}
