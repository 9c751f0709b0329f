/*
 * Loads an optional collector library from a jar file on disk into a DexClassLoader and drives it
 * only through reflection: starting it, passing it locations and stopping it. startCollectorJar
 * checks the enable_report preference, then either downloads a newer jar in the background and
 * starts it when the download ends, or starts the jar already on disk. entryCollector checks two
 * more preference gates, loads the jar after an optional signature check, resolves the entry
 * class, compares the jar's version field with a minimum and then calls its start method. The
 * classLoader field is the shared state that marks a loaded jar; failures along the way go to
 * dealInvaildJar, which clears it, removes dex cache files and usually deletes the jar. A single
 * instance comes from getInstance, and the methods that change classLoader or files are
 * synchronized on it.
 */
package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.text.TextUtils;

import com.meituan.android.common.locate.log.Alog;
import com.meituan.android.common.locate.megrez.MegrezInit;
import com.meituan.android.common.locate.provider.ProcessInfoProvider;
import com.meituan.android.common.locate.remote.RetrofitNetworkRequester;
import com.meituan.android.common.locate.util.CrashReporter;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.Reflect;
import com.meituan.android.common.locate.util.SimpleAsyncTask;
import com.meituan.android.common.locate.util.VerifyUtils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.apache.http.client.HttpClient;

public class CollectorJarManager {

    /**
     * 所有的方法签名需与collector一致
     */

    private static final String COLLECT_JAR_CLASS = "com.sankuai.meituan.location.collector.LocationCollector";

    /**
     * Created lazily by getInstance and dropped by destoryInstance.
     */
    private static CollectorJarManager instance = null;

    /**
     * Non-null only between a successful loadCollectorJar and the next unloadOldJar or
     * dealInvaildJar; hasLoadedJar, recordLocManually and entryCollector all depend on it.
     */
    private DexClassLoader classLoader = null;

    private static final String TAG = "CollectorJarManager ";

    private Context myContext = null;

    // 是否正在下载采集jar包
    private volatile boolean isDownloading = false;
    /**
     * Static, so it is shared by every instance; set from the jar in entryCollector and reset to
     * empty when the jar is rejected or its start call throws.
     */
    private static String mCollectVersion = "";

    /**
     * The Context is used only on the first call; later calls return the existing manager and
     * ignore c.
     */
    public static synchronized CollectorJarManager getInstance(Context c) {
        if (instance == null) {
            instance = new CollectorJarManager(c);
        }
        return instance;
    }

    /**
     * Only drops the static reference: a running collector is not stopped, and the next
     * getInstance builds a manager whose classLoader is null.
     */
    public static synchronized void destoryInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    public CollectorJarManager(Context c) {
        // Keeping the application context avoids holding a shorter-lived context, such as an
        // Activity, for the life of the singleton.
        myContext = c.getApplicationContext();
    }

    // 是否已经加载了jar
    public synchronized boolean hasLoadedJar() {
        return classLoader != null;
    }

    public static String getCollectVersion() {
        return mCollectVersion;
    }

    /**
     * Reads the static field collectver of a class inside the jar; a missing class or field, or a
     * non-String value, yields the empty string, which isCollectJarCompatibleWithSDK treats as
     * incompatible.
     */
    public static String getCurrentCollectVersion(ClassLoader classLoader) {
        String result = "";
        try {
            Object obj = Reflect.getStaticProp(classLoader, "com.sankuai.meituan.location.collector.provider.CollectorDataBuilder", "collectver");
            if (obj instanceof String) {
                result = (String) obj;
            }
        } catch (Throwable e) {
        }

        return result;
    }

    /**
     * 停止并销毁jar
     */
    public synchronized void clearCollectorJar() {
        // Order matters: unloadOldJar needs classLoader to reach stopCollector, and dealInvaildJar
        // then nulls it and deletes the jar.
        try {
            unloadOldJar(myContext);
            dealInvaildJar(myContext, true);
        } catch (Exception e) {
            LogUtils.log(getClass(), e);
        }
    }

    public synchronized void startCollectorJar(final Context context) {
        if (null == context) return;

        SharedPreferences sp = ConfigCenter.getConfigSharePreference(context.getApplicationContext());
        // The key defaults to false, so nothing starts until the config explicitly enables
        // reporting.
        boolean needReport = sp.getBoolean("enable_report", false);
        if (!needReport) {
            LogUtils.d("CollectorJarManager need report" + sp.getBoolean("enable_report", false));
            return;
        }

        // On the download path the collector is started later, from onPostExecute, not from here.
        if (CollectorJarDownloader.needUpdateJar(context)) {
            updateAndStartCollectJar(context);
        } else {
            try {
                entryCollector(context);
            } catch (Throwable e) {
                LogUtils.log(CollectorJarManager.class, e);
            }
        }
    }

    private boolean updateAndStartCollectJar(final Context context) {
        boolean isNewTask = false;
        LogUtils.d("CollectorJarManager startCollectorJar need new jar downloading " + isDownloading);
        // While a download is in flight, further calls return false without starting another task;
        // the flag is volatile so the reset made when the task finishes is seen by later callers.
        if (!isDownloading) {
            isDownloading = true;
            isNewTask = true;
            new SimpleAsyncTask<Boolean>() {
                @Override
                public Boolean doInBackground(Void... params) {
                    return CollectorJarDownloader.fetchCollectorFile(context);
                }

                @Override
                public void onPostExecute(Boolean result) {
                    if (result) {
                        try {
                            SharedPreferences sp = ConfigCenter.getConfigSharePreference(context.getApplicationContext());
                            // The stored update_time is copied to last_update_time only after a
                            // successful fetch, so a failed download leaves the stored marker
                            // unchanged.
                            sp.edit().putLong("last_update_time", sp.getLong("update_time", 0L)).apply();
                        } catch (Exception e) {
                            LogUtils.log(getClass(), e);
                        }
                    }
                    /**
                     * 如果本次是有效的数据，直接应用到collector
                     */
                    if (result) {
                        // The old loader must be dropped first; otherwise loadCollectorJar returns
                        // early with the old classLoader and the new file would never be loaded.
                        unloadOldJar(context);
                    }
                    /**
                     * 标志下载完毕
                     */
                    isDownloading = false;
                    // Runs even when the download failed, so a jar already on disk can still
                    // start.
                    try {
                        entryCollector(context);
                    } catch (Throwable e) {
                        Alog.w("CollectorJarManager", "entryCollector exception: " + e.getMessage());
                        LogUtils.log(CollectorJarManager.class, e);
                    }
                }
            }.execute();
        }
        return isNewTask;
    }

    /**
     * Not synchronized; returns false when no jar is loaded or when lookup, call or the Boolean
     * cast throws, since every Throwable is caught.
     */
    public boolean recordLocManually(Location loc) {
        boolean ret = false;
        if (classLoader != null) {
            try {
                Class<?> reportClass = classLoader.loadClass(COLLECT_JAR_CLASS);
                Method method = reportClass.getMethod("recordLocManually", Location.class);
                method.setAccessible(true);
                Object result = method.invoke(reportClass, loc);
                ret = (Boolean) result;
            } catch (Throwable e) {
                LogUtils.log(e);
            }
        }
        return ret;
    }

    /**
     * 加载已经存在的采集hook
     * 不存在则什么都不做
     */
    private synchronized void loadCollectorJar(Context context) {
        // An existing loader is kept as is; a new jar is only picked up after unloadOldJar or
        // dealInvaildJar clears it.
        if (classLoader != null) return;
        if (context == null) {
            LogUtils.d("CollectorJarManager classLoader null and context null");
            return;
        }
        String existJar = CollectorJarDownloader.getCollectJarFile(context).getAbsolutePath();

        /**
         * 1.校验数字签名
         */
        if (VerifyUtils.isSignatureVerifyEnable() && new File(existJar).exists()) {
            try {
                byte[] apkSign = VerifyUtils.getSelfCert(context);
                byte[] jarSign = VerifyUtils.getApkSignInfo(existJar);
                if (!Arrays.equals(apkSign, jarSign)) {
                    LogUtils.d("check jar Sign failed!");
                    LogUtils.d("apkSign :" + apkSign);
                    LogUtils.d("jarSign :" + jarSign);
                    CrashReporter.report(null, "check jar Sign failed!");
                    return;
                }
            } catch (Exception e) {
                CrashReporter.report(e);
                LogUtils.d("Check jar Sign exception :" + e.getMessage());
                return;
            }
        }
        /**
         * 2.删除odex优化文件
         */
        try {
            // The path is derived by swapping the extension, e.g. ".../a.jar" becomes
            // ".../a.odex"; String.replace changes every ".jar" in the path.
            File odexFile = new File(existJar.replace(".jar", ".odex"));
            if (odexFile.exists()) {
                odexFile.delete();
            }
        } catch (Exception e) {
            LogUtils.d("delete odex exception :" + e.getMessage());
        }

        /**
         * 3.加载
         */
        File collectJarFile = CollectorJarDownloader.getCollectJarFile(context);
        if (collectJarFile == null || !collectJarFile.exists()) {
            LogUtils.d("no jar exist,no load");
            return;
        }
        // Gives each process its own optimized-output directory under the cache dir;
        // deleteDexCacheFile cleans the same directory.
        String cacheDir = context.getCacheDir().getAbsolutePath() + "/" + ProcessInfoProvider.getInstance(context).getDirSafeProcessName() + "/";
        File dexFile = new File(cacheDir);
        if (!dexFile.exists()) {
            dexFile.mkdirs();
        }
        try {
            // With this class's loader as parent, types such as Context, Location and HttpClient
            // resolve to the host's classes, so reflective signatures match.
            classLoader = new DexClassLoader(existJar, dexFile.getAbsolutePath(), null, CollectorJarManager.class.getClassLoader());
        } catch (Exception e) {
            // A jar that cannot be turned into a class loader is deleted so it is not retried.
            dealInvaildJar(context, true);
            LogUtils.d("loadCollectorJar classloader create exception" + e.getMessage());
        }
    }

    private synchronized boolean entryCollector(Context context) {
        boolean ret = false;
        // Defaults to true; only an explicit false disables the collector.
        if (!ConfigCenter.getConfigSharePreference(context).getBoolean("CTRL_ENABLE_COLLECTOR_JAR", true)) {
            return ret;
        }
        /**
         * 用户未授权主动上报
         */
        if (!LocationInfoReporter.getReportEnable(context)) {
            LogUtils.d("CollectorJarManager user not allow report");
            return false;
        }

        // A no-op when a loader already exists, so repeated starts reuse it.
        loadCollectorJar(context);
        /**
         * 没加载上
         */
        if (classLoader == null) {
            Alog.w("entryCollector", " classLoader null");
            LogUtils.d("CollectorJarManager can not load jar");
            return ret;
        }

        Class<?> reportClass = null;
        try {
            reportClass = classLoader.loadClass(COLLECT_JAR_CLASS);
        } catch (Exception e) {
            // A jar without the entry class counts as invalid and is deleted.
            dealInvaildJar(context, true);
            LogUtils.d("collector jar load exception");
        }
        if (reportClass == null) {
            LogUtils.d("CollectorJarManager can not find the reportClass");
            return ret;
        }

        // 采集初始化Megrez
        try {
            // Failures here are swallowed so collection still starts.
            MegrezInit.ensureInit(context);
        } catch (Throwable e) {
        }
        //尝试设置Retrofit请求
        trySetRetrofitRequesterInCollector(reportClass);
        Method reportMethod = null;
        try {
            // startReportNew(Context, HttpClient) is the required entry point; a jar lacking it is
            // deleted below.
            reportMethod = reportClass.getMethod("startReportNew", Context.class, HttpClient.class);

        } catch (NoSuchMethodException e) {
            LogUtils.d("CollectorJarManager not found start Method.it maybe a old jar");

        }

        if (reportMethod == null) {
            dealInvaildJar(context, true);
            Alog.w("entryCollector", " reportMethod null");
            LogUtils.d("CollectorJarManager can not start collect, startReportMethod null");
            return ret;
        }

        try {
            // Version is checked before the start call, so an incompatible jar never runs;
            // clearing mCollectVersion stops getCollectVersion from reporting a rejected jar.
            mCollectVersion = getCurrentCollectVersion(classLoader);
            LogUtils.d("colver:" + mCollectVersion);
            boolean isCompatibleJar = isCollectJarCompatibleWithSDK(mCollectVersion);
            if (isCompatibleJar) {
                // Static call with a null receiver; the result must be a Boolean.
                ret = (Boolean) reportMethod.invoke(null, context, LocationInfoReporter.getThreadSafeClient());
            } else {
                ret = false;
                Alog.w("entryCollector", " not compatible");
                LogUtils.d("old jar not compatible,delete it and redownload");
                // 重新下载
                dealInvaildJar(context, true);
                mCollectVersion = "";
            }

        } catch (Exception e) {
            /**
             * 调用方法异常：删除文件
             */
            dealInvaildJar(context, true);
            // Any failure in the start call deletes the jar and forgets its version.
            mCollectVersion = "";
            Alog.w("entryCollector", " invoke reportMethod exception: " + e.getMessage());
            LogUtils.log(CollectorJarManager.class, e);
        }
        LogUtils.d("CollectorJarManager invoke success " + ret);
        return ret;
    }

    /**
     * 反射调用方法，设置RetrofitRequester到采集库
     *
     * @param reportClass 采集库的反射Class
     */
    private void trySetRetrofitRequesterInCollector(Class<?> reportClass) {
        //查询是否有反射方法
        Method reportMethod = null;
        try {
            // getDeclaredMethod only sees methods declared on the class itself; absence is not an
            // error, the method just returns.
            reportMethod = reportClass.getDeclaredMethod("setRetrofitRequester", Object.class);
            LogUtils.d("CollectorJarManager setRetrofitRequester");
        } catch (Throwable e) {
            LogUtils.d("CollectorJarManager not found retrofit set method.it maybe a old jar");
            return;
        }
        //反射调用方法，设置Retrofit请求对象
        RetrofitNetworkRequester requester = RetrofitNetworkRequester.getInstance();
        // With no requester available nothing is set and collection goes on.
        if (requester != null) {
            try {
                // The setter's Boolean result is only logged; a failed call is logged and ignored.
                LogUtils.d("CollectorJarManager setRetrofit:" + ((Boolean) reportMethod.invoke(null, requester)).booleanValue());
            } catch (Throwable e) {
                LogUtils.d("CollectorJarManager invoke retrofit method failed");
            }
        }
    }

    //定义采集jar被加载的最小兼容版本号
    private static final int MINI_COMPATIBLE_COLLECT_VERSION = 18;

    /**
     * 判断采集jar是否和SDK兼容
     */
    private boolean isCollectJarCompatibleWithSDK(String colver) {
        boolean isCompatibleJar = false;
        if (!TextUtils.isEmpty(colver)) {
            try {
                // Everything from index 7 onward must be an integer: a 9-character value ending in
                // "18" parses to 18 and passes the minimum of 18, while "17" fails; strings of 7
                // characters or fewer throw, which is caught and yields false.
                String str = colver.substring(7);
                int version = Integer.parseInt(str);
                LogUtils.d("CollectorJarManager collector code number:" + version);
                // 最低限制
                if (version >= MINI_COMPATIBLE_COLLECT_VERSION) {
                    isCompatibleJar = true;
                }
            } catch (Throwable e) {
                LogUtils.log(CollectorJarManager.class, e);
            }

        }

        return isCompatibleJar;
    }

    /**
     * 遇到无效的采集jarfile
     * 动作 :
     * 1. 删除无效的采集文件
     * 2. 销毁，置空classloader
     * 3. 删除相关缓存文件
     */
    private synchronized void dealInvaildJar(Context context, boolean isNeedDeleteJar) {
        // Clearing the loader first makes hasLoadedJar report false; with isNeedDeleteJar false
        // the jar stays on disk, with true it is removed so the next start finds no file to load.
        classLoader = null;
        deleteDexCacheFile(context);
        if (isNeedDeleteJar) {
            File collectJarFile = CollectorJarDownloader.getCollectJarFile(context);
            if (collectJarFile != null && collectJarFile.exists()) {
                collectJarFile.delete();
            }
        }
    }

    /**
     * 删除jar文件
     * 分两种情况，一是被加载，二是未被加载
     */
    public synchronized void removeJarFile(Context context) {
        // Same steps as clearCollectorJar but catches any Throwable, covering both a loaded and an
        // unloaded jar.
        try {
            unloadOldJar(context);
            dealInvaildJar(context, true);
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    /**
     * 卸载已经存在的采集jar包
     */
    public synchronized void unloadOldJar(Context context) {
        // Nothing is loaded, so there is nothing to stop; files are left untouched.
        if (classLoader == null) return;
        Class<?> reportClass = null;
        try {
            reportClass = classLoader.loadClass(COLLECT_JAR_CLASS);
        } catch (ClassNotFoundException e) {
            // A loader without the entry class is dropped, but the jar file is kept.
            dealInvaildJar(context, false);
            LogUtils.log(CollectorJarManager.class, e);
        } catch (Throwable e) {
            LogUtils.log(getClass(), e);
        }
        if (reportClass == null) return;
        Method destoryMethod = null;
        try {
            destoryMethod = reportClass.getMethod("stopCollector");
        } catch (Throwable e) {
            LogUtils.log(getClass(), e);
        }
        // Returns here with the loader still in place when stopCollector cannot be found.
        if (destoryMethod == null) {
            LogUtils.d("CollectorJarManager can not destory collector jar, destoryMethod null");
            return;
        }
        try {
            destoryMethod.invoke(null);
        } catch (IllegalAccessException e) {
            // A failed stop call drops the loader and cache but keeps the jar file.
            dealInvaildJar(context, false);
            LogUtils.log(CollectorJarManager.class, e);
        } catch (InvocationTargetException e) {
            dealInvaildJar(context, false);
            LogUtils.log(CollectorJarManager.class, e);
        } catch (Throwable e) {
            LogUtils.log(getClass(), e);
        }
        // After stopping, cached optimized files are removed and the loader dropped, so the next
        // load builds a fresh one.
        deleteDexCacheFile(context);
        classLoader = null;
    }

    /**
     * 删除dex缓存
     * 文件名包含 "collectReport"
     */
    synchronized private void deleteDexCacheFile(Context contxt) {
        // Two passes: plain files directly in the cache dir, then the per-process directory made
        // by loadCollectorJar; only names containing "collectReport" are deleted.
        if (contxt == null)
            return;
        File cache = contxt.getCacheDir();
        if (cache == null)
            return;
        File[] files = cache.listFiles();
        if (files != null) {
            LogUtils.d("CollectorJarManager deleteDexCacheFile");
            for (File f : files) {
                // Directories, including the per-process one, are skipped in the first pass and
                // handled by the second.
                if (f.isDirectory()) continue;
                String filename = f.getName();
                if (filename.contains("collectReport")) {
                    LogUtils.d("CollectorJarManager deleteDexCacheFile OK " + f.getName());
                    f.delete();
                }
            }
        }
        // listFiles returns null when the directory does not exist, and that case is skipped.
        File[] dexFiles = new File(cache, ProcessInfoProvider.getInstance(contxt).getDirSafeProcessName()).listFiles();
        if (dexFiles != null) {
            for (File f : dexFiles) {
                if (f.isFile() && f.getName().contains("collectReport")) {
                    LogUtils.d("CollectorJarManager deleteDexCacheFile OK " + f.getName());
                    f.delete();
                }
            }
        }
    }
}
