/*
 * Stand-in for the dynamic-resource loader's shrunk factory: one loader per business.
 */
package com.meituan.met.mercury.load.core;

public final class e {

    private e() {
    }

    public static c_2 a(String business) {
        return new c_2(business);
    }
}
