/*
 * Stand-in for the Sniffer SDK's reporter entry: the same events as Sniffer.
 */
package com.meituan.android.common.sniffer;

public final class SnifferReporter {

    private static final SnifferReporter INSTANCE = new SnifferReporter();

    public static SnifferReporter getInstance() {
        return INSTANCE;
    }

    public void report(String business, String module, String type) {
        Sniffer.getInstance().report(business, module, type);
    }
}
