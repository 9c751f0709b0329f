package com.meituan.android.common.statistics.InnerDataBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stamps each event of an upload batch with "nt", the time the batch was sent.
 */
public class NetworkReportTimeBuilder extends BaseBuilder {
    private static final String REPORT_TIME_NAME = "nt";

    public static NetworkReportTimeBuilder getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        static NetworkReportTimeBuilder instance = new NetworkReportTimeBuilder();
    }

    @Override
    public boolean checkIfNeedReport() {
        return mNeedReport;
    }

    @Override
    public JSONObject onProcessData(JSONObject jsonObject, long currentTime) {
        if (jsonObject == null) {
            return null;
        }
        try {
            jsonObject.put(REPORT_TIME_NAME, currentTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
