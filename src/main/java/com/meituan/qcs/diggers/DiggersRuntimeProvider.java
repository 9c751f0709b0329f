package com.meituan.qcs.diggers;

/**
 * 提供当前的运行时标记。
 */
public interface DiggersRuntimeProvider {
    DiggersRuntime getDiggersRuntime();
}
