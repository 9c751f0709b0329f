package com.meituan.sankuai.navisdk.infrastructure.report;

import android.content.Context;

import com.meituan.sankuai.navisdk.infrastructure.log.statistic.Statistic;

import java.util.Map;

/**
 * Performance and count metrics of the navigation SDK: network calls (pv4) and custom counters.
 * They are reported as monitoring events.
 */
public class NaviRaptor {
    private static final NaviRaptor INSTANCE = new NaviRaptor();

    private volatile Context context;

    public static NaviRaptor getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** @param owner the SDK part that sets up reporting */
    public void init(Context context, String appId, Object owner) {
        init(context);
    }

    public void init(Context context, int appId, Object owner) {
        init(context, String.valueOf(appId), owner);
    }

    public boolean isInitialized() {
        return context != null;
    }

    /** One network call: url, status, time (ms), request and response bytes and extra text. */
    public void pv4(String url, int code, long costTime, int reqSize, int repSize, String extraInfo) {
        Statistic.param("url", url);
        Statistic.param("code", code);
        Statistic.param("time", costTime);
        Statistic.param("request", reqSize);
        Statistic.param("response", repSize);
        Statistic.param("extra", extraInfo);
        Statistic.key("raptor_pv4");
    }

    public void pv4(String url, int code, long costTime, String extraInfo) {
        pv4(url, code, costTime, 0, 0, extraInfo);
    }

    public void reportCustom(String key) {
        reportCustom(key, null, "");
    }

    public void reportCustom(String key, Map<String, String> tags, String extra) {
        if (tags != null) {
            for (Map.Entry<String, String> e : tags.entrySet()) {
                Statistic.param(e.getKey(), e.getValue());
            }
        }
        Statistic.param("extra", extra);
        Statistic.key(key);
    }

    /** A counter with a value (e.g. 1 = failed download, 2 = empty result). */
    public void reportCustom(String key, float value, Map<String, String> tags, String extra) {
        Statistic.param("value", value);
        reportCustom(key, tags, extra);
    }
}
