/*
 * Attaches the number of events held in the database cache, under the key "log_num", to an
 * outgoing event, but only while the last saved report time is missing or judged overdue by
 * AppUtil.checkOverdue. fetchDataBackLogCount must run before processing: it checks the date,
 * reads the count and sets isDataAvailable. checkIfNeedReport requires that flag, the inherited
 * mNeedReport and a still-overdue date. onProcessData writes the count, and updateReportDate then
 * saves the current time and clears mNeedReport. Every method first asks PatchProxy.isSupport and,
 * when it is true, uses PatchProxy.accessDispatch in place of its own body.
 */
package com.meituan.android.common.statistics.InnerDataBuilder;

import android.content.Context;

import com.meituan.android.common.statistics.cache.CacheFactory;
import com.meituan.android.common.statistics.cache.ICacheHandler;
import com.meituan.android.common.statistics.utils.DateTimeUtils;
import com.meituan.android.common.statistics.utils.SharedPreferencesHelper;
import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class DataBackLogBuilder extends BaseBuilder{

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String LAST_DATA_BACK_LOG_STATICS_NAME = "log_num";

    /**
     * Holds the count read by fetchDataBackLogCount. It stays 0 until a read succeeds and keeps
     * the last read value after that.
     */
    private int mDataBackLogCount;

    /**
     * Set to true only after getCount succeeds. It is volatile so that a thread calling
     * checkIfNeedReport sees the write made under the lock in fetchDataBackLogCount.
     */
    private volatile boolean isDataAvailable;

    /**
     * Holder is initialised on the first call, so the shared instance is built then, exactly once,
     * by class initialisation.
     */
    public static DataBackLogBuilder getInstance() {
        return DataBackLogBuilder.Holder.instance;
    }

    private static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static DataBackLogBuilder instance = new DataBackLogBuilder();
    }

    public DataBackLogBuilder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c9bc849b5da356dd172ee4cb7dce036", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c9bc849b5da356dd172ee4cb7dce036");
        } else {
            mDataBackLogCount = 0;
            isDataAvailable = false;
        }
    }

    public void fetchDataBackLogCount(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "30574fd83d1db0ec88bbaba45275e9d4", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "30574fd83d1db0ec88bbaba45275e9d4");
        } else {
            // Locking on the instance keeps the date check, the count read and the flag changes
            // from interleaving between concurrent fetches.
            synchronized (this) {
                if (context != null && mNeedReport) {
                    // When the date is not overdue, mNeedReport is cleared, so later calls skip
                    // the database read and checkIfNeedReport returns false.
                    if (checkDateOverDue(context)) {
                        // 获取数据库中的event数量
                        try {
                            ICacheHandler cacheHandler = CacheFactory.getDBCacheHandler(context);
                            if (cacheHandler != null) {
                                // If getCount throws, the count and isDataAvailable keep their
                                // earlier values and the exception is only printed.
                                mDataBackLogCount = cacheHandler.getCount(DateTimeUtils.getMidNightTime());
                                isDataAvailable = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        mNeedReport = false;
                    }
                }
            }
        }
    }

    @Override
    public boolean checkIfNeedReport() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b19ca401d4f28678b4044f4615b3a22b", 5188146770730811392L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b19ca401d4f28678b4044f4615b3a22b");
        }
        // The date is checked again here, so a report time saved after the fetch makes this false
        // even when a count is available.
        return getContext() != null && mNeedReport
                && isDataAvailable && checkDateOverDue(getContext());
    }

    private boolean checkDateOverDue(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a94c1b0a7872da0e56561081d7f2adac", 5188146770730811392L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a94c1b0a7872da0e56561081d7f2adac");
        }
        if (context != null) {
            long lastReportTime = SharedPreferencesHelper.getInstance(context).getDataBackLogReportTime();
            // A stored time of zero or less is treated as no earlier report, so the date counts as
            // overdue without calling AppUtil.checkOverdue.
            if (lastReportTime <= 0) {
                return true;
            }
            return AppUtil.checkOverdue(lastReportTime);
        }
        return false;
    }

    @Override
    public JSONObject onProcessData(JSONObject jsonObject, long currentTime) {
        if (PatchProxy.isSupport(new Object[]{jsonObject, currentTime}, this, changeQuickRedirect, false, "543c4dc70024213aff0e76a95f755173", 5188146770730811392L)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{jsonObject, currentTime}, this, changeQuickRedirect, false, "543c4dc70024213aff0e76a95f755173");
        }
        try {
            if (jsonObject != null) {
                try {
                    // updateReportDate runs only after put succeeds, so a failed put leaves the
                    // date and mNeedReport unchanged and a later call can try again.
                    jsonObject.put(LAST_DATA_BACK_LOG_STATICS_NAME, mDataBackLogCount);
                    updateReportDate();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Because the return sits in finally, jsonObject is returned in every case, including
            // null, and any throwable not caught above is discarded.
            return jsonObject;
        }
    }

    private void updateReportDate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d0d2417e21ee380a7d903da3b08a2790", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d0d2417e21ee380a7d903da3b08a2790");
        } else {
            if (getContext() != null) {
                // checkDateOverDue later compares against this saved wall-clock time.
                SharedPreferencesHelper.getInstance(getContext()).saveDataBackLogReportTime(System.currentTimeMillis());
            }
            // This is cleared even when getContext() is null and no time was saved.
            mNeedReport = false;
        }
    }
}
