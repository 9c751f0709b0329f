/*
 * Measures how long the latest network report took and how many retries came before it, and adds
 * both to an event as "net_time" and "net_retry". recordReportStartTime creates the single
 * ReportTimeEntry on first use, stores the start time, sets the duration to -1, and resets or
 * increments the retry count. recordReportEndTime then fills in the duration if the inherited
 * mNeedReport is set and the end time is later than the start. onProcessData writes the fields
 * only while that duration is positive. Calls therefore need the order start, end, process; a
 * start with no matching end hides both fields until the next complete pair.
 */
package com.meituan.android.common.statistics.InnerDataBuilder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkDelayBuilder extends BaseBuilder{

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String LAST_REPORT_DURATION_STATICS_NAME = "net_time";

    private static final String REPORT_RETRY_TIMES_STATICS_NAME = "net_retry";

    /**
     * Stays null until the first recordReportStartTime call. It is shared by the start, end and
     * processing calls without any locking.
     */
    private ReportTimeEntry mCurReportTimeEntry;

    private class ReportTimeEntry{

        public static ChangeQuickRedirect changeQuickRedirect;

        public long mCurReportStartTime;

        /**
         * Set to -1 at each start; it becomes positive only after a matching end.
         */
        public long mLastReportDuration;

        /**
         * Counts the consecutive retry starts since the last non-retry start.
         */
        public int mCurReportRetryTimes;

        public ReportTimeEntry() {
            if (PatchProxy.isSupport(new Object[]{NetworkDelayBuilder.this}, this, changeQuickRedirect, false, "471570e80b377ad5e73df6de6aeb6415", 5188146770730811392L)) {
                PatchProxy.accessDispatch(new Object[]{NetworkDelayBuilder.this}, this, changeQuickRedirect, false, "471570e80b377ad5e73df6de6aeb6415");
            } else {
                mCurReportStartTime = 0l;
                mCurReportRetryTimes = 0;
                mLastReportDuration = 0l;
            }
        }

        public void update(long startTime, boolean isRetry) {
            if (PatchProxy.isSupport(new Object[]{startTime, isRetry ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "e677a41d1fb761d44e42f88ea36fdd5e", 5188146770730811392L)) {
                PatchProxy.accessDispatch(new Object[]{startTime, isRetry ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "e677a41d1fb761d44e42f88ea36fdd5e");
            } else {
                mCurReportStartTime = startTime;
                // -1 fails isValidTime, so an event processed between a start and its end gets
                // neither field instead of the previous request's duration.
                mLastReportDuration = -1l;
                if (isRetry) {
                    // For example, start(false), start(true), start(true) leaves a count of 2.
                    mCurReportRetryTimes++;
                } else {
                    mCurReportRetryTimes = 0;
                }
            }
        }
    }

    public static NetworkDelayBuilder getInstance() {
        return NetworkDelayBuilder.Holder.instance;
    }

    private static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static NetworkDelayBuilder instance = new NetworkDelayBuilder();
    }

    public NetworkDelayBuilder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d8efae9a77d42968e6d94baf4e53e56", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d8efae9a77d42968e6d94baf4e53e56");
        } else {
            mCurReportTimeEntry = null;
        }
    }

    @Override
    public JSONObject onProcessData(JSONObject jsonObject, long currentTime) {
        if (PatchProxy.isSupport(new Object[]{jsonObject, currentTime}, this, changeQuickRedirect, false, "f56d56d95fd29e603d1a04c7a9b63a3c", 5188146770730811392L)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{jsonObject, currentTime}, this, changeQuickRedirect, false, "f56d56d95fd29e603d1a04c7a9b63a3c");
        }
        if(jsonObject == null){
            return null;
        }
        try {
            // Both fields are written together, so the retry count is added only when a valid
            // duration is present.
            if (mCurReportTimeEntry != null && isValidTime(mCurReportTimeEntry.mLastReportDuration)) {
                jsonObject.put(LAST_REPORT_DURATION_STATICS_NAME, mCurReportTimeEntry.mLastReportDuration);
                jsonObject.put(REPORT_RETRY_TIMES_STATICS_NAME, mCurReportTimeEntry.mCurReportRetryTimes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public boolean checkIfNeedReport() {
        // This depends only on the inherited flag; no method in this class changes it.
        return mNeedReport;
    }

    public void recordReportStartTime(long currentTime, boolean isRetry) {
        if (PatchProxy.isSupport(new Object[]{currentTime, isRetry ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "15e1f74fd68e2b97d7bb5ee8a1b89ab3", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{currentTime, isRetry ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "15e1f74fd68e2b97d7bb5ee8a1b89ab3");
        } else {
            if (mCurReportTimeEntry == null) {
                mCurReportTimeEntry = new ReportTimeEntry();
            }
            mCurReportTimeEntry.update(currentTime, isRetry);
        }
    }

    public void recordReportEndTime(long currentTime) {
        if (PatchProxy.isSupport(new Object[]{currentTime}, this, changeQuickRedirect, false, "f76da2f1d3b5aff7c00856f6d9bce4d8", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{currentTime}, this, changeQuickRedirect, false, "f76da2f1d3b5aff7c00856f6d9bce4d8");
        } else {
            // For example, a start at 1000 and an end at 1350 give a duration of 350. An end at
            // 1000 or earlier, or an end before any start, leaves the duration unchanged.
            if (checkIfNeedReport() && isValidTime(currentTime)
                    && mCurReportTimeEntry != null
                    && currentTime > mCurReportTimeEntry.mCurReportStartTime) {
                mCurReportTimeEntry.mLastReportDuration = currentTime - mCurReportTimeEntry.mCurReportStartTime;
            }
        }
    }

    /**
     * Rejects zero and negative values, which covers the -1 marker. Long.MAX_VALUE is the only
     * positive value excluded.
     */
    private boolean isValidTime(long timeStamp) {
        if (PatchProxy.isSupport(new Object[]{timeStamp}, this, changeQuickRedirect, false, "a1f4e2b5baf4573d9a8def641020d062", 5188146770730811392L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{timeStamp}, this, changeQuickRedirect, false, "a1f4e2b5baf4573d9a8def641020d062");
        }
        return (timeStamp > 0) && (timeStamp < Long.MAX_VALUE);
    }
}
