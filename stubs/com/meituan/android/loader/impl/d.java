/*
 * Stand-in for the dynamic-library loader SDK's shrunk entry: hands on to DynLoader.init.
 */
package com.meituan.android.loader.impl;

import android.content.Context;

public final class d {

    private d() {
    }

    public static void a(Context context, k config) {
        DynLoader.init(context, config);
    }
}
