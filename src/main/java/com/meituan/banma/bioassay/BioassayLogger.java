package com.meituan.banma.bioassay;

/**
 * 接入方日志
 */
public interface BioassayLogger {

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void error(String tag, String msg);
}
