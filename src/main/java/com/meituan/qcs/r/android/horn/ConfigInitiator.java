/*
 * Sets up and starts the remote configuration module. initConfig registers an anonymous
 * ConfigProvider with ConfigModule. That provider supplies the app name, config path, version and
 * business type, the cached city, the current user's id, token and type, the shared task executor,
 * the given Context and a channel name. startConfig starts the ConfigService singleton. The static
 * channel field is state shared between the setter and getter and the provider. It starts as
 * "unknown" and is filled lazily from the ROM name on the provider's first channel lookup, unless
 * setChannel stored another value first.
 */
package com.meituan.qcs.r.android.horn;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.util.ROMUtils;
import com.meituan.qcs.android.location.interceptor.city.CacheCityInfo;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.android.task.TaskExecutors;
import com.meituan.qcs.r.location.LocationInfoManager;
import com.meituan.qcs.r.module.config.ConfigModule;
import com.meituan.qcs.r.module.config.ConfigService;
import com.meituan.qcs.r.user.UserCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ExecutorService;

/**
 * 配置初始化
 */

public class ConfigInitiator {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * The name the provider reports to ConfigModule as the app name.
     */
    public static final String appName = "qcsr_all";

    /**
     * The "unknown" value marks that no channel has been resolved yet, and resolveChannel checks
     * for it.
     */
    private static String channel = "unknown";

    /**
     * Returns the value just stored. Passing "unknown" makes the next channel lookup read the ROM
     * name again.
     */
    public static String setChannel(final String channel) {
        ConfigInitiator.channel = channel;
        return ConfigInitiator.channel;
    }

    public static String getChannel() {
        return channel;
    }

    /**
     * The context is captured by the anonymous provider and handed back from getContext, so the
     * provider keeps a reference to it for as long as it is held.
     */
    public static void initConfig(final Context context) {
        // For static methods the patch check passes null as the target and true as the static
        // flag. A patch that is present replaces the whole registration.
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true,
                "e704679f6f0036baa39a62cc90168135", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true,
                    "e704679f6f0036baa39a62cc90168135");
            return;
        }

        ConfigModule.init(new ConfigModule.ConfigProvider() {
            // This field belongs to the anonymous class and shadows the outer one, so the
            // provider's methods look up patches through a separate hook from the static methods.
            public static ChangeQuickRedirect quickRedirect;

            @Override
            @NonNull
            public String getAppName() {
                return appName;
            }

            @Override
            @NonNull
            public String getConfigPath() {
                return "common/config/android";
            }

            @Override
            @NonNull
            public String getCityId() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                        "60835a1a726492eb1650a00bebc24575", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                            "60835a1a726492eb1650a00bebc24575");
                }
                // When no cached city exists, the method logs the gap and returns "0" so that the
                // @NonNull contract still holds.
                final CacheCityInfo cacheCityInfo = LocationInfoManager.getInstance().getCacheCityInfo();
                if (cacheCityInfo != null) {
                    return cacheCityInfo.getCityId();
                }

                QcsLogger.log("MApplication", "ConfigInitiator: CacheCityInfo is null");
                return "0";
            }

            @Override
            @NonNull
            public String getUserId() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                        "dc474d6f9ce73eacb1528f647b76218d", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                            "dc474d6f9ce73eacb1528f647b76218d");
                }
                // The current user is read again on every call, so the id, token and type follow
                // whatever user UserCenter holds at that moment.
                return UserCenter.getInstance().getUser().getUserId();
            }

            @NonNull
            @Override
            public ExecutorService getExecutorService() {
                // Config work runs on the app-wide TaskExecutors pool rather than on a pool of its
                // own.
                return TaskExecutors.executor;
            }

            @NonNull
            @Override
            public Context getContext() {
                return context;
            }

            @NonNull
            @Override
            public String getToken() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                        "be8a389639dd321e52f67205bd080974", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                            "be8a389639dd321e52f67205bd080974");
                }
                return UserCenter.getInstance().getUser().getToken();
            }

            @NonNull
            @Override
            public String getUserType() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                        "ff88263cabf64b7ff4e2ddc17ed9a037", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                            "ff88263cabf64b7ff4e2ddc17ed9a037");
                }
                // The numeric user type is turned into text, so for example 1 becomes "1".
                return String.valueOf(UserCenter.getInstance().getUser().getUserType());
            }

            @NonNull
            @Override
            public String getAppVersion() {
                // The version and business type are fixed strings rather than values read at run
                // time.
                return "2.8.60";
            }

            @NonNull
            @Override
            public String getBusinessType() {
                return "kuai";
            }

            @Override
            @NonNull
            public boolean isDebug() {
                // Debug mode is reported as off in every case.
                return false;
            }

            @Override
            public String getChannelName() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                        "73c2c28f8464c8e9c09ff74a9572caab", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                            "73c2c28f8464c8e9c09ff74a9572caab");
                }
                return resolveChannel();
            }

            // Reads the ROM name once and caches it as the channel
            private String resolveChannel() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                        "4c1ffd6e8781e1ff4eb19f57c482fdba", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                            "4c1ffd6e8781e1ff4eb19f57c482fdba");
                }
                // The check compares against the initial marker only. A value set earlier through
                // setChannel therefore wins over the ROM name, and a null channel is not equal to
                // the marker, so it is returned unchanged.
                if (TextUtils.equals(getChannel(), "unknown")) {
                    setChannel(ROMUtils.getRomName());
                }
                return getChannel();
            }

        });
    }


    public static void startConfig(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect,
                true, "31ae5e2a9e0cd7330a6471b405fb0c76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect,
                    true, "31ae5e2a9e0cd7330a6471b405fb0c76");
            return;
        }

        // Starts the ConfigService singleton. Unlike initConfig, this body makes no use of the
        // context argument.
        ConfigService.getInstance().start();
    }

}
