package com.meituan.qcs.r.module.history;

/** Links of the history pages' web entries. */
public final class HistoryUrls {

    private HistoryUrls() {
    }

    /** Web page links, on the host of {@link com.meituan.qcs.r.module.history.url.HistoryUrls}. */
    public static final class Url {

        private Url() {
        }

        public static String customerServiceUrl() {
            return com.meituan.qcs.r.module.history.url.HistoryUrls.getBaseUrl() + "/customerService";
        }

        public static String exceptionReportUrl(String orderId) {
            return com.meituan.qcs.r.module.history.url.HistoryUrls.getBaseUrl() + "/exception?order_id=" + orderId;
        }
    }
}
