/*
 * Stand-in for the image library's shrunk name (com.facebook.common.b.i) of
 * com.facebook.common.executors.CallerThreadExecutor: a() hands on to the served getInstance().
 */
package com.facebook.common.b;

import com.facebook.common.executors.CallerThreadExecutor;

public final class i {
    private i() {
    }

    public static CallerThreadExecutor a() {
        return CallerThreadExecutor.getInstance();
    }
}
