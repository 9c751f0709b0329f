package com.meituan.qcs.r.module.login.api.baseservice;

import android.content.Context;

/**
 * The sign-in module, set up once at start-up with the app's configuration.
 */
public interface ILoginModule {

    /** The app's settings of the sign-in module. */
    interface Config {
        ILoginHook getLoginHook();
    }

    void init(Context context, Config config);
}
