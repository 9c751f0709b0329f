package com.meituan.qcs.diggers;

import java.io.File;

/**
 * 已落盘日志的打包、上传与清理。
 */
public interface ArchiveManager {

    /**
     * 把 [start, end] 时间段（毫秒）的日志写入 target 并上传
     */
    void uploadNow(long start, long end, File target);

    /**
     * 清理日志：stage 0 删除全部，其他值删除最早的文件直到占用不超过原来的 storageSizeFraction
     */
    void clear(int stage, float storageSizeFraction);
}
