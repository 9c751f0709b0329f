package com.meituan.android.common.statistics.InnerDataBuilder;

import android.content.Context;

import org.json.JSONObject;

/**
 * One step that adds SDK-internal fields to an event's JSON. processData keeps the context and
 * runs the step only while the builder still needs to report (mNeedReport, checkIfNeedReport).
 */
public abstract class BaseBuilder {
    protected volatile boolean mNeedReport = true;
    private volatile Context mContext;

    public JSONObject processData(Context context, JSONObject jsonObject, long currentTime) {
        if (context != null) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (!checkIfNeedReport()) {
            return jsonObject;
        }
        return onProcessData(jsonObject, currentTime);
    }

    protected Context getContext() {
        return mContext;
    }

    public abstract boolean checkIfNeedReport();

    public abstract JSONObject onProcessData(JSONObject jsonObject, long currentTime);
}
