package com.meituan.qcs.diggers;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次环境采样：各采样源写入的键值。
 */
public class EnvironmentLog {
    @Expose
    public Map<String, Object> mEnvironment = new HashMap<>();
}
