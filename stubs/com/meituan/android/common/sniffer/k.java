/*
 * Stand-in for the Sniffer SDK's shrunk entry: a() is the instance, b(...) a failure with a
 * description.
 */
package com.meituan.android.common.sniffer;

public final class k {

    private static final k INSTANCE = new k();

    public static k a() {
        return INSTANCE;
    }

    public void b(String business, String module, String type, String detail) {
        Sniffer.getInstance().report(business, module, type, detail);
    }
}
