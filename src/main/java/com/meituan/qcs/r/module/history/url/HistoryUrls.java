package com.meituan.qcs.r.module.history.url;

/**
 * The web host of the history pages and its links. The host can be replaced (test environments).
 */
public final class HistoryUrls {

    public static final String DEFAULT_BASE_URL = "https://r-h5.qcs.example/r/fe";

    private static volatile String baseUrl = DEFAULT_BASE_URL;

    private HistoryUrls() {
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url == null ? DEFAULT_BASE_URL : url;
    }

    public static String getCancelRulesUrl() {
        return baseUrl + "/cancelRules";
    }

    public static String getPressForMoneyUrl(String orderId) {
        return baseUrl + "/pressForMoney?order_id=" + orderId;
    }
}
