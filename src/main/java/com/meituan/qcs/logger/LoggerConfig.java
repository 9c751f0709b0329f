package com.meituan.qcs.logger;

import android.content.Context;

import com.meituan.qcs.logger.writer.LogWriter;

import java.io.File;

/**
 * Settings of the older {@link QcsLogger}: the app context, the app id written into each record
 * and the file writer.
 */
public class LoggerConfig {

    private final Context context;
    private final String appId;
    private LogWriter logWriter;

    public LoggerConfig(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public void setLogWriter(LogWriter logWriter) {
        this.logWriter = logWriter;
    }

    public LogWriter getLogWriter() {
        return logWriter;
    }

    /** Where the log files go when the writer has no directory of its own. */
    public File getLogDirectory() {
        return new File(context.getFilesDir(), "qcslog");
    }
}
