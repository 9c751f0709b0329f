package com.meituan.android.common.performance.config;

/**
 * The configuration answer of the performance service.
 */
public class ConfigResponse {
    public int code;
    public Config data;

    public static class Config {
        public boolean enable;
        public int sampleRate;
        public long interval;
    }
}
