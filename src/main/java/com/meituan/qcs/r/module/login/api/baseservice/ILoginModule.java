package com.meituan.qcs.r.module.login.api.baseservice;

import android.app.Application;
import android.content.Context;

/**
 * The sign-in module, set up once at start-up with the app's listener, which also supplies the
 * passport environment (partner and app codes, join key, environment, device fingerprint).
 */
public interface ILoginModule {

    /** The passport server environment. */
    enum Environment {
        RELEASE, PRE_RELEASE, STAGE, TEST
    }

    /** The values passport needs from the app. */
    interface LoginEnvConfig {
        int getPartnerCode();

        int getAppCode();

        String getLoginJoinKey();

        Environment getEnvironment();

        String getFingerPrint();
    }

    /** What the app gives the module at set-up. */
    interface Listener extends LoginEnvConfig {
    }

    /** The app's settings of the sign-in module. */
    interface Config {
        ILoginHook getLoginHook();
    }

    void init(Application application, Listener listener);

    /**
     * Set-up with the app's settings object; it serves as the listener when it is one, else the
     * module runs with its fallbacks.
     */
    default void init(Context context, Config config) {
        init((Application) context.getApplicationContext(), config instanceof Listener ? (Listener) config : null);
    }
}
