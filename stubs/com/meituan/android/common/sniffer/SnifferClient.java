/*
 * Stand-in for the Sniffer SDK's client entry: the same events as Sniffer.
 */
package com.meituan.android.common.sniffer;

public final class SnifferClient {

    private static final SnifferClient INSTANCE = new SnifferClient();

    public static SnifferClient getInstance() {
        return INSTANCE;
    }

    public void reportSuccess(String business, String module, String type) {
        Sniffer.getInstance().reportSuccess(business, module, type);
    }

    public void reportFailure(String business, String module, String type) {
        Sniffer.getInstance().reportFailure(business, module, type);
    }

    public void report(String business, String module, String type, String detail) {
        Sniffer.getInstance().report(business, module, type, detail);
    }
}
