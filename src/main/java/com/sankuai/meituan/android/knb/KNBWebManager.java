package com.sankuai.meituan.android.knb;

import android.content.Context;

/**
 * Global set-up of the web container: the app's download handler, start-up settings, privacy
 * rules, package, app id, environment (start page and version) and host white list.
 */
public final class KNBWebManager {

    /** Downloads files a web page asks for. */
    public interface IDownloader {
        void download(Context context, String url, String mimeType);
    }

    /** Start-up settings of the container. */
    public interface IInitConfig {
        String getUserAgent();
    }

    /** Which privacy-sensitive bridges a page may use. */
    public interface IPrivacy {
        boolean isAllowed(String api);
    }

    /** The container's environment. */
    public interface IEnvironment {
        String getStartUrl();

        String getVersion();
    }

    /** Hosts whose pages may use the bridges. */
    public interface IWhiteList {
        boolean isAllowed(String host);
    }

    public static String weixinKey;

    private static volatile boolean sDebug;
    private static volatile boolean sLogEnabled;
    private static volatile boolean sInitialized;
    private static Context sContext;
    private static IDownloader sDownloader;
    private static IInitConfig sInitConfig;
    private static IPrivacy sPrivacy;
    private static String sPackageName;
    private static int sAppId;
    private static IEnvironment sEnvironment;
    private static IWhiteList sWhiteList;

    private KNBWebManager() {
    }

    public static synchronized void init(Context context, IDownloader downloader, IInitConfig initConfig, IPrivacy privacy,
            String packageName, int appId, IEnvironment environment, IWhiteList whiteList) {
        sContext = context == null ? null : context.getApplicationContext();
        sDownloader = downloader;
        sInitConfig = initConfig;
        sPrivacy = privacy;
        sPackageName = packageName;
        sAppId = appId;
        sEnvironment = environment;
        sWhiteList = whiteList;
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static IEnvironment getEnvironment() {
        return sEnvironment;
    }

    public static int getAppId() {
        return sAppId;
    }

    public static String getPackageName() {
        return sPackageName;
    }

    /** Whether a page of this host may call the privacy-sensitive bridge {@code api}. */
    public static boolean isAllowed(String host, String api) {
        IWhiteList whiteList = sWhiteList;
        IPrivacy privacy = sPrivacy;
        return (whiteList == null || whiteList.isAllowed(host)) && (privacy == null || privacy.isAllowed(api));
    }
}
