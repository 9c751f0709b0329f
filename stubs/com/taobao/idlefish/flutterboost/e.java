/*
 * Stand-in for FlutterBoost's shrunk container manager: d() is the activity of the Flutter page
 * on top. With no Flutter engine no Flutter page is ever open, so there is none.
 */
package com.taobao.idlefish.flutterboost;

import android.app.Activity;

public final class e {

    private e() {
    }

    public static Activity d() {
        return null;
    }
}
