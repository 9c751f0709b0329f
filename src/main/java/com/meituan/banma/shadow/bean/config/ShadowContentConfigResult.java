package com.meituan.banma.shadow.bean.config;

import com.google.gson.JsonObject;

/**
 * The gateway's answer with the dynamic channel config (after decompression): code 0 with data
 * on success.
 */
public class ShadowContentConfigResult {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public DynamicParam dynamicParam;
        /** Environment parameters handed to the arbiter as they are. */
        public JsonObject envParam;
        public LogTypeSwitch logTypeSwitch;
    }

    /**
     * The sniffing channel: switch, frequency, active window and the package lists (comma
     * separated) of the four features.
     */
    public static class DynamicParam {
        public int flag;
        public long beginTime;
        public long endTime;
        public String feature1;
        public String feature2;
        public String feature3;
        public String feature4;
        public int sniffingFrequency;
        public int channelSwitch;
        public int behaviorsLogDegraded;
    }

    public static class LogTypeSwitch {
        public EnhancedDetection enhanced_detection_os;
    }

    /** Which enhanced detection tasks run (1 = on); xtaskdegrade 1 turns all of them off. */
    public static class EnhancedDetection {
        public int xtaskdegrade;
        public int bathtask;
        public int rush2task;
        public int rushtask;
    }
}
