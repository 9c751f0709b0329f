package com.meituan.android.common.locate.platform.sniffer;

/**
 * Data of the sniffer (self-monitoring) reports.
 */
public class SnifferData {

    /** One monitored occurrence: the module and what happened. */
    public static class Entry {
        public final String module;
        public final String type;

        public Entry(String module, String type) {
            this.module = module;
            this.type = type;
        }

        @Override
        public String toString() {
            return module + ":" + type;
        }
    }
}
