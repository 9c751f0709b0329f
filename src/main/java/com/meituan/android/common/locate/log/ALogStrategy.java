/*
 * Decides whether alog files may be written and uploaded, using flags and limits from the config
 * SharedPreferences, and keeps daily counters of uploaded files and mobile-network bytes. The
 * constructor loads the limit and the persisted counters, then clears the counters if their last
 * reset was not today. onReportOneFileSuccess changes only the in-memory counters;
 * onReportBatchFilesOK writes them back to preferences. isNeedUploadAllFiles turns true once more
 * than an hour has passed since the last successful report.
 */
package com.meituan.android.common.locate.log;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.common.locate.reporter.ConfigCenter;
import com.meituan.android.common.locate.util.LogUtils;

import java.util.Calendar;

public class ALogStrategy {
    private static final String TAG = "ALogStrategy ";


    //最后alog上传时间,如果超过一个小时那就直接上传所有的
    private static final String PREF_KEY_LAST_REPORT_TIMESTAMPLE = "locate_alog_last_report_stample";
    //实时记录的已经上报的数据
    private static final String PREF_KEY_HAS_REPORT_DATA = "PREF_KEY_HAS_REPORT_DATA";
    //当日记录的上报文件个数
    private static final String PREF_KEY_HAS_REPORT_FILE_NUMBER_COUNT = "PREF_KEY_HAS_REPORT_FILE_NUMBER_COUNT";
    //记录上次清除计数器的时间
    private static final String PREF_KEY_LAST_RESET_COUNTER_TIME = "PREF_KEY_LAST_RESET_COUNTER_TIME";

    //如果能写日志
    private boolean isLogWriteEnable = false;

    //私有变量
    private long CONFIG_MaxUploadVolumn = 0;
    /**
     * The next four fields mirror preference values and are written back by checkAndResetCounter
     * or onReportBatchFilesOK.
     */
    private long mLastReportTimeStample = 0;
    private long mHasConsumeMobileDataSize = 0;
    private long mHasReportFileNumber = 0;
    private long mLastTimeResetCounter = 0;

    //默认的上传文件个数上限
    public static final int DEFAULT_MAX_UPLOAD_NUMBER = 100;

    private SharedPreferences sharedPreferences;
    private Context context;


    //如果上次写的时间超过了这个上限,就要立刻全部日志上传
    private static final long UPLOAD_TIME_GAP_LIMIT = 60 * 60 * 1000;


    public ALogStrategy(Context context) {
        this.context = context;
        sharedPreferences = ConfigCenter.getConfigSharePreference(context);

        // The configured volume is in KB and becomes bytes here, e.g. 512 gives 524288. With no
        // value stored it stays 0, so isMobileDataRemainsOK returns false however little has been
        // sent.
        CONFIG_MaxUploadVolumn = sharedPreferences.getLong("alog_mobile_data_volumn", 0) * 1024;
        mLastTimeResetCounter = sharedPreferences.getLong(PREF_KEY_LAST_RESET_COUNTER_TIME, 0);

        mLastReportTimeStample = sharedPreferences.getLong(PREF_KEY_LAST_REPORT_TIMESTAMPLE, 0);
        mHasReportFileNumber = sharedPreferences.getLong(PREF_KEY_HAS_REPORT_FILE_NUMBER_COUNT, 0);
        mHasConsumeMobileDataSize = sharedPreferences.getLong(PREF_KEY_HAS_REPORT_DATA, 0);
        checkAndResetCounter();
        LogUtils.d("ALogStrategy init result:" + this.toString());
    }


    /**
     * 每天判定是否需要清空当天的流量用量统计
     */
    public void checkAndResetCounter() {
        // Both are set in the constructor, so this only guards against a null context or a null
        // preferences object.
        if (null == context || null == sharedPreferences) {
            return;
        }

        try {
            if (isTheTimeToday(mLastTimeResetCounter)) {
                return;
            }
        } catch (Throwable e) {
            // If the calendar check throws, a plain 24-hour window since the last reset is used
            // instead of the calendar day.
            long time = System.currentTimeMillis() - mLastTimeResetCounter;
            if (time < 24 * 60 * 60 * 1000) {
                return;
            }
        }
        LogUtils.d("ALogStrategy is new day,reset counter");

        // Only the daily counters are cleared. mLastReportTimeStample keeps its value, so the
        // one-hour full-upload check is not affected by a new day.
        mHasConsumeMobileDataSize = 0;
        mHasReportFileNumber = 0;
        mLastTimeResetCounter = System.currentTimeMillis();
        sharedPreferences.edit()
                .putLong(PREF_KEY_HAS_REPORT_DATA, mHasConsumeMobileDataSize)
                .putLong(PREF_KEY_HAS_REPORT_FILE_NUMBER_COUNT, mHasReportFileNumber)
                .putLong(PREF_KEY_LAST_RESET_COUNTER_TIME, mLastTimeResetCounter)
                .apply();
    }


    /**
     * 是否需要强制上传所有的log
     * 当前策略是超过UPLOAD_TIME_GAP_LIMIT的时间没有上报，那么就立刻把所有文件都上报
     */
    public boolean isNeedUploadAllFiles() {
        return isUploadTimeGapLongEnough();
    }

    /**
     * 判断是否达到最大文件上传时间间隔,如果达到那么就立刻上传所有数据
     *
     * @return 超过阈值返回true
     */
    private boolean isUploadTimeGapLongEnough() {
        boolean result = false;
        // A stamp of 0 (nothing reported yet) gives a gap far above one hour, so the first check
        // returns true.
        if (System.currentTimeMillis() - mLastReportTimeStample > UPLOAD_TIME_GAP_LIMIT) {
            result = true;
        }
        LogUtils.d(TAG + "isUploadTimeGapLongEnough " + result);
        return result;
    }


    /**
     * 检查是否配置了向文件写alog log
     *
     * @return true 允许写alog
     */
    public boolean isConfigedAlogWriteEnable() {
        boolean result = false;
        if (sharedPreferences != null) {
            // Read on every call, so a config change takes effect without rebuilding this object;
            // the value is also cached in isLogWriteEnable.
            isLogWriteEnable = sharedPreferences.getBoolean("enable_alog_write", false);
            result = isLogWriteEnable;
        }
        return result;
    }

    /**
     * 是否是配置允许上传log
     */
    private boolean isConfigLogUploadPermit() {
        boolean result = false;
        if (sharedPreferences != null) {
            result = sharedPreferences.getBoolean("enable_alog_upload", false);
        }
        return result;
    }

    /**
     * 是否达到流量阈值，如果达到就不允许走流量上传alog了
     *
     * @return true允许；false不允许
     */
    public boolean isMobileDataRemainsOK() {
        boolean result = false;

        LogUtils.d(TAG + "configed data:" + CONFIG_MaxUploadVolumn + " has consume:" + mHasConsumeMobileDataSize);
        // Strictly less than, so usage equal to the limit (524288 of 524288) already blocks
        // further mobile uploads.
        if (mHasConsumeMobileDataSize < CONFIG_MaxUploadVolumn) {
            result = true;
        }
        return result;
    }

    /**
     * 判断上传文件的总个数是否还在上限之内
     */
    public boolean isUploadFileCountPermit() {
        boolean result = false;

        // Stored as an int under its own key, unlike the long counters. It defaults to 100 files
        // per day.
        int limit = sharedPreferences.getInt("alog_upload_limit", DEFAULT_MAX_UPLOAD_NUMBER);
        LogUtils.d(TAG + "report file count:" + mHasReportFileNumber + " limit:" + limit);
        if (mHasReportFileNumber < limit) {
            result = true;
        }

        return result;
    }


    /**
     * 上报成功后的回调
     *
     * @param reportByteSize 上报流量大小
     * @param isMobile       是否移动网络
     */
    public void onReportOneFileSuccess(long reportByteSize, boolean isMobile) {
        LogUtils.d(TAG + "onReportOneFileSuccess");
        // These updates live only in memory until onReportBatchFilesOK persists them, so counts
        // from a process that ends before then are lost.
        mLastReportTimeStample = System.currentTimeMillis();
        mHasReportFileNumber++;
        if (isMobile) {
            // Only mobile traffic counts toward the data limit, while the file count above grows
            // on every network.
            mHasConsumeMobileDataSize += reportByteSize;
            LogUtils.d(TAG + "mHasConsumeMobileDataSize " + mHasConsumeMobileDataSize);
        }

    }

    public void onReportBatchFilesOK() {
        LogUtils.d(TAG + "onReportBatchFilesOK" + this.toString());
        // apply() writes asynchronously. The reset time is not written here because only
        // checkAndResetCounter changes it.
        sharedPreferences.edit()
                .putLong(PREF_KEY_HAS_REPORT_DATA, mHasConsumeMobileDataSize)
                .putLong(PREF_KEY_HAS_REPORT_FILE_NUMBER_COUNT, mHasReportFileNumber)
                .putLong(PREF_KEY_LAST_REPORT_TIMESTAMPLE, mLastReportTimeStample)
                .apply();
    }


    /**
     * 判断时间戳是否在今天，0视为不是今天
     */
    private static boolean isTheTimeToday(long timeStample) {
        boolean result = true;
        if (timeStample == 0) {
            result = false;
        } else {
            // Today's year and day-of-year are read first, because setTimeInMillis then overwrites
            // the same Calendar with the stamp. Both fields must match, so the same day number in
            // another year does not count as today.
            Calendar calendarDay = Calendar.getInstance();
            int year = calendarDay.get(Calendar.YEAR);
            int day = calendarDay.get(Calendar.DAY_OF_YEAR);
            calendarDay.setTimeInMillis(timeStample);
            if (year != calendarDay.get(Calendar.YEAR) || day != calendarDay.get(Calendar.DAY_OF_YEAR)) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "ALogStrategy{" +
                "mLastReportTimeStample=" + mLastReportTimeStample +
                ", mHasConsumeMobileDataSize=" + mHasConsumeMobileDataSize +
                ", mHasReportFileNumber=" + mHasReportFileNumber +
                ", mLastTimeResetCounter=" + mLastTimeResetCounter +
                '}';
    }
}
