package com.sankuai.xm.im.http;

import com.sankuai.xm.im.IMClient;

/**
 * Addresses of the IM server's HTTP side, on the same host and port as the IM link (the
 * "xm_im_server" setting).
 */
public final class IMHttpUrls {
    public static final int SESSION_DELETE = 5;
    public static final int MONITOR_REPORT = 6;

    private IMHttpUrls() {
    }

    public static String getUrl(int which) {
        String base = "http://" + IMClient.getInstance().getServerHost() + ":" + IMClient.getInstance().getServerPort();
        switch (which) {
            case SESSION_DELETE:
                return base + "/session/delete";
            case MONITOR_REPORT:
                return base + "/monitor/report";
            default:
                return base + "/";
        }
    }
}
