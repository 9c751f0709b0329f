package com.meituan.android.common.utils.mtguard;

import com.dianping.nvnetwork.NVNetworkService;
import com.meituan.android.common.utils.mtguard.network.MTGContentType;

import java.net.URI;

/**
 * Settings of the guard's reporting: where reports go (the guard's report path, sent as every
 * request to the backend setting "qcs.backend.url"), the network timeout and the SDK version.
 */
public class MTGConfigs {
    private static final String REPORT_URL = "https://guard-report.example/v1/report";
    private static volatile int timeOut = 15;

    private static URI endpoint() {
        return URI.create(NVNetworkService.rewrite(REPORT_URL));
    }

    public static String getHost() {
        return endpoint().getHost();
    }

    public static int getPort() {
        URI endpoint = endpoint();
        return endpoint.getPort() >= 0 ? endpoint.getPort() : "https".equals(endpoint.getScheme()) ? 443 : 80;
    }

    public static String getScheme() {
        return endpoint().getScheme();
    }

    public static String getPath() {
        return endpoint().getRawPath();
    }

    /** seconds */
    public static int getTimeOut() {
        return timeOut;
    }

    public static String getMtgVN() {
        return "3.2.4.43";
    }

    public static String getContentType(MTGContentType type) {
        if (type == null) {
            return "text/plain; charset=utf-8";
        }
        switch (type) {
            case application_json:
                return "application/json; charset=utf-8";
            case form_urlencoded:
                return "application/x-www-form-urlencoded; charset=utf-8";
            default:
                return "text/plain; charset=utf-8";
        }
    }
}
