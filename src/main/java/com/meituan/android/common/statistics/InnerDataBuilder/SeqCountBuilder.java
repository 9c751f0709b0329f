package com.meituan.android.common.statistics.InnerDataBuilder;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stamps each stored event with "seq", a number that grows by one per event and survives
 * restarts, so the server can tell lost events from gaps.
 */
public class SeqCountBuilder extends BaseBuilder {
    private static final String SEQ_NAME = "seq";
    private static final String PREF_NAME = "mtplatform_statistics";
    private static final String KEY_SEQ = "event_seq";

    private long mSeq = -1;

    public static SeqCountBuilder getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        static SeqCountBuilder instance = new SeqCountBuilder();
    }

    @Override
    public boolean checkIfNeedReport() {
        return mNeedReport;
    }

    @Override
    public synchronized JSONObject onProcessData(JSONObject jsonObject, long currentTime) {
        if (jsonObject == null) {
            return null;
        }
        Context context = getContext();
        SharedPreferences preferences = context == null ? null : context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (mSeq < 0) {
            mSeq = preferences == null ? 0 : preferences.getLong(KEY_SEQ, 0L);
        }
        mSeq++;
        try {
            jsonObject.put(SEQ_NAME, mSeq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (preferences != null) {
            preferences.edit().putLong(KEY_SEQ, mSeq).apply();
        }
        return jsonObject;
    }
}
