package com.meituan.qcs.diggers;

/**
 * 执行上传命令。
 */
public interface Operator {
    void start();

    void submit(Command command);

    void quit();
}
