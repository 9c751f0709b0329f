package com.meituan.android.common.utils.mtguard;

import com.meituan.android.common.utils.mtguard.network.MTGContentType;

/**
 * Settings of the guard's reporting: where reports go (host, port, scheme, path; a setting may
 * point them elsewhere), the network timeout and the SDK version.
 */
public class MTGConfigs {
    private static volatile String host = "guard-report.example";
    private static volatile int port = 443;
    private static volatile String scheme = "https";
    private static volatile String path = "/v1/report";
    private static volatile int timeOut = 15;

    public static void setEndpoint(String newScheme, String newHost, int newPort, String newPath) {
        scheme = newScheme;
        host = newHost;
        port = newPort;
        path = newPath;
    }

    public static String getHost() {
        return host;
    }

    public static int getPort() {
        return port;
    }

    public static String getScheme() {
        return scheme;
    }

    public static String getPath() {
        return path;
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
