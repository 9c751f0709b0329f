/*
 * Stand-in for the Sniffer SDK's monitor entry: the same events as Sniffer.
 */
package com.meituan.android.common.sniffer;

public final class SnifferMonitor {

    private static final SnifferMonitor INSTANCE = new SnifferMonitor();

    public static SnifferMonitor getInstance() {
        return INSTANCE;
    }

    public void reportSuccess(String business, String module, String type) {
        Sniffer.getInstance().reportSuccess(business, module, type);
    }

    public void reportFailure(String business, String module, String type) {
        Sniffer.getInstance().reportFailure(business, module, type);
    }
}
