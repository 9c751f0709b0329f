/*
 * Fixed settings for the logging code: type labels, upload endpoint, size, timing and batch
 * limits, and on/off flags, read from within this package.
 */
package com.dianping.codelog.Utils;

public class LogConstants {

    protected static final String EMPTY_STRING = "";
    /**
     * LogConfig.getUploadUrl hands this out only when its test argument is true.
     */
    protected static final String APPLOG_URL = "https://catdot.dianping.com/broker-service/applog";
    /**
     * Labels returned by LogConfig.getNormalType and getErrorType.
     */
    protected static final String NORMAL = "normal";
    protected static final String ERROR = "error";
    /**
     * 日志最大大小 - 默认400KB
     */
    protected static final long MAX_LOG_SIZE = 400 * 1024L;

    /**
     * 刷新间隔 - 默认5秒
     */
    protected static final int FLUSH_INTERVAL_MS = 5 * 1000;
    /**
     * 最大等待时间 - 默认10秒
     */
    protected static final int MAX_WAIT_MS = 10 * 1000;
    /**
     * 批量发送的数量 - 默认50个
     */
    protected static final int BATCH_SIZE = 50;

    /**
     * LogConfig exposes no getter for this; at 80 it is larger than BATCH_SIZE of 50.
     */
    protected static final int MAX_QUEUE_SIZE = 80;
    /**
     * 分割个数 - 默认2份，每份大小为{@link #MAX_LOG_SIZE}/{@value} 字节
     */
    protected static final int SPLIT_COUNT = 2;

    /**
     * 控制是否开启日志记录
     */
    protected static final boolean FLAG_ENABLE_LOG = true;

    /**
     * 控制是否上报日志
     */
    protected static final boolean FLAG_UPLOAD = true;

    /**
     * 控制是否进行实时写入日志文件
     */
    protected static final boolean FLAG_REALTIME = true;

    /**
     * 日志级别
     */
    protected static final int[] LOG_LEVELS = {0, 1};

}
