package com.meituan.android.common.locate.log.model;

import android.text.TextUtils;

/**
 * One line of the locate log file: "#TAG#message#TAG#additional".
 */
public class LogRecord extends LogItemWriteModel {

    public LogRecord(String tag, String message, String additionalMessage) {
        super(tag, message, additionalMessage);
    }

    public String format() {
        return getStr();
    }

    /**
     * Content stamped with the current time, as JSON {"Time", "Content"}. Empty content gives an
     * empty string. isBle tells ble records from locate records (both use the same format).
     */
    public static class TimedContentFormatter extends LogContentWithTime {
        public final boolean isBle;

        public TimedContentFormatter(String content, boolean isBle) {
            super(content);
            this.isBle = isBle;
        }

        public String format() {
            if (TextUtils.isEmpty(content)) {
                return "";
            }
            return getJson();
        }
    }
}
