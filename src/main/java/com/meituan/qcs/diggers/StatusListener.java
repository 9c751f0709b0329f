package com.meituan.qcs.diggers;

/**
 * 一次日志上传的结果。
 */
public interface StatusListener {
    void onFlushed();

    void onError(String cause);
}
