package com.meituan.qcs.diggers.util;

/**
 * Diggers 服务生命周期日志。
 */
public class DiggersLogger {
    public static void log(String tag, String msg) {
        DiggersLog.info(tag, msg);
    }
}
