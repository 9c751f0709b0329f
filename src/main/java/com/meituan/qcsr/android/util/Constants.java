package com.meituan.qcsr.android.util;

import android.net.Uri;

/**
 * Fixed values of the app.
 */
public final class Constants {

    private Constants() {
    }

    /** Web pages about orders and fees, on the current configuration's host. */
    public static final class Urls {

        private Urls() {
        }

        public static String getBillDetailUrl(String orderId) {
            return Uri.parse(UrlConfig.current.getH5Host() + "bill/detail").buildUpon()
                    .appendQueryParameter("orderId", orderId).build().toString();
        }

        public static String getCancelRulesUrl() {
            return UrlConfig.current.getCancelRulesUrl();
        }

        public static String getPricingRulesUrl() {
            return UrlConfig.current.getH5Host() + "rules/pricing";
        }
    }
}
