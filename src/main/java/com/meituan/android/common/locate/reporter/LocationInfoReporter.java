package com.meituan.android.common.locate.reporter;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;

/**
 * What the collector may report: the remote "enable_report" switch, and the shared HTTP client
 * it reports with.
 */
public class LocationInfoReporter {
    private static volatile HttpClient sClient;

    public static boolean getReportEnable(Context context) {
        if (context == null) {
            return false;
        }
        return ConfigCenter.getConfigSharePreference(context.getApplicationContext()).getBoolean(ConfigCenter.ENABLE_REPORT, false);
    }

    public static HttpClient getThreadSafeClient() {
        if (sClient == null) {
            synchronized (LocationInfoReporter.class) {
                if (sClient == null) {
                    DefaultHttpClient client = new DefaultHttpClient();
                    sClient = new DefaultHttpClient(new ThreadSafeClientConnManager(client.getParams(),
                            client.getConnectionManager().getSchemeRegistry()), client.getParams());
                }
            }
        }
        return sClient;
    }
}
