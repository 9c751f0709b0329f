/*
 * Configures the passport login SDK at startup. init stores the context for later lookups,
 * registers five hook implementations, sets the UI config (including an app name from resources
 * and a join key) and subscribes to the app's login events. The environment config is read once
 * into a static field when the class loads, and the getters below log an error and return a
 * default when it is null. When the app's user center reports a logout, reset logs the SDK's own
 * user center out too, so the two sessions end together.
 */
package com.meituan.qcs.r.module.login.passport;

import android.content.Context;

import com.meituan.android.singleton.AppContextProvider;
import com.meituan.passport.PassportUIConfig;
import com.meituan.passport.UserCenter;
import com.meituan.passport.plugins.PluginRegistry;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.login.R;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginModule;
import com.meituan.qcs.r.module.login.impl.LoginModuleInstance;
import com.meituan.qcs.r.module.login.passport.hook.FingerPrintHookImpl;
import com.meituan.qcs.r.module.login.passport.hook.ImageDownloadHookImpl;
import com.meituan.qcs.r.module.login.passport.hook.LocationHookImpl;
import com.meituan.qcs.r.module.login.passport.hook.OAuthHookImpl;
import com.meituan.qcs.r.module.login.passport.hook.RestAdapterHookImpl;
import com.meituan.qcs.r.user.UserCenter2;
import com.meituan.qcs.r.user.listener.UserLoginListener;

/**
 * used to init the config for passport sdk.
 */
public class QcsLoginConfig {

    private static final String TAG = QcsLoginConfig.class.getSimpleName();

    /**
     * Evaluated once at class load and never reassigned here, so a listener registered later is
     * not seen by this class.
     */
    private static ILoginModule.LoginEnvConfig sLoginEnvConfig = LoginModuleInstance.getInstance().getListener();


    @SuppressWarnings("unused")
    public static void init(Context context) {

        // Must run first: the app name lookup below and reset both read the context back from
        // AppContextProvider.
        AppContextProvider.init(context);

        // OAuthHookImpl is the only hook handed the context; the others fetch what they need
        // themselves.
        final PluginRegistry registry = PluginRegistry.getInstance();
        registry.register(new FingerPrintHookImpl());
        registry.register(new RestAdapterHookImpl());
        registry.register(new LocationHookImpl());
        registry.register(new ImageDownloadHookImpl());
        registry.register(new OAuthHookImpl(context));

        // If the environment config is null, the join key becomes an empty string.
        PassportUIConfig.getInstance()
                .setPrimaryFlag(false)
                .setSecondaryFlag(false)
                .setMode(0)
                .setAppName(AppContextProvider.getContext().getString(R.string.passport_appname))
                .setJoinKey(getLoginJoinKey());

        UserCenter2.getInstance().getListenerRegistry().addListener(new UserLoginListener() {
            @Override
            public void onLogin() {

            }

            @Override
            public void onLogout() {
                // Only onLogout does anything; login, cancel and update events are ignored.
                reset();
                Logger.info(TAG, "onLogout");

            }

            @Override
            public void onLogCancel() {

            }

            @Override
            public void onLogUpdate() {

            }
        });

    }

    @SuppressWarnings("WeakerAccess")
    public static void reset() {
        final UserCenter userCenter = UserCenter.getInstance(AppContextProvider.getContext());

        // Skips logout when there is no user center or nobody is logged in, so calling reset twice
        // is harmless.
        if (userCenter != null && userCenter.isLogin()) {
            userCenter.logout();
        }
    }


    /**
     * Returns -1 as a sentinel when no environment config is available.
     */
    private static int getPartnerCode() {
        if (sLoginEnvConfig != null) {
            return sLoginEnvConfig.getPartnerCode();
        } else {
            Logger.error(TAG, "getPartnerCode loginEnvConfig is null");
            return -1;
        }
    }

    private static int getAppCode() {
        if (sLoginEnvConfig != null) {
            return sLoginEnvConfig.getAppCode();
        } else {
            Logger.error(TAG, "getAppCode loginEnvConfig is null");
            return -1;
        }
    }

    /**
     * Returns an empty string rather than null when the config is missing, so the UI config is
     * always given a non-null key.
     */
    private static String getLoginJoinKey() {
        if (sLoginEnvConfig != null) {
            return sLoginEnvConfig.getLoginJoinKey();
        } else {
            Logger.error(TAG, "getLoginJoinKey loginEnvConfig is null");
            return "";
        }
    }
}
