package com.sankuai.xm.login;

import android.util.Log;

public final class LoginLogger {
    private LoginLogger() {
    }

    public static void info(String msg) {
        Log.i("XMLogin", msg);
    }
}
