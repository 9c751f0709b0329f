/*
 * Fetches dynamic resource bundles for a business through a loader, extracts each one into a
 * per-version directory, and passes the result on. For the navigation business it reads index.js
 * and returns it through JsDataCallBack. For the location business it registers the first
 * extracted file with PosManager. A DynamicHornModel set through setDynamicHornModel gates
 * everything through enable() and supplies the map that perLoad turns into batch requests. After a
 * successful navigation load, the APK version and the bundle version are stored in SettingStorage,
 * so getCachedDynamicData can rebuild the same path later; it returns null once the APK version
 * differs.
 */
package com.meituan.sankuai.navisdk.dynamic;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.pos.PosManager;
import com.meituan.dio.easy.DioFile;
import com.meituan.dio.easy.d;
import com.meituan.dio.f;
import com.meituan.dio.utils.b;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.met.mercury.load.core.DDLoaderException;
import com.meituan.met.mercury.load.core.DDResource;
import com.meituan.met.mercury.load.core.c_2;
import com.meituan.met.mercury.load.core.e;
import com.meituan.met.mercury.load.core.h;
import com.meituan.sankuai.navisdk.dynamic.model.DynamicHornModel;
import com.meituan.sankuai.navisdk.dynamic.model.DynamicJsModel;
import com.meituan.sankuai.navisdk.infrastructure.callcenter.CallManager;
import com.meituan.sankuai.navisdk.infrastructure.report.NaviRaptor;
import com.meituan.sankuai.navisdk.init.NaviInit;
import com.meituan.sankuai.navisdk.setting.SettingStorage;
import com.meituan.sankuai.navisdk.utils.GsonUtil;
import com.meituan.sankuai.navisdk.utils.ListUtils;
import com.meituan.sankuai.navisdk.utils.NaviLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 1.针对指定业务调取DDLoader，获取Js资源
 * 2.对于apk的版本变更，资源需要重新下载并覆盖（同名bundle）
 */
public class JsDynamicManager {

    /**
     * Business name whose bundles are read as index.js text and delivered to the callback; it is
     * compared case-insensitively in the load listener.
     */
    public static final String NAVI_BUSINESS = "navidynamic";

    private CallManager callManager;

    /**
     * Remote configuration, null until setDynamicHornModel is called; while null, enable() is
     * false, and perLoad and every request do nothing.
     */
    private DynamicHornModel dynamicHornModel;

    /**
     * Business name whose bundles are registered as models with PosManager instead of being read
     * as JS.
     */
    public static final String LOCATION_BUSINESS = "navilocatemodels";

    public JsDynamicManager(CallManager callManager) {
        this.callManager = callManager;
    }

    public void setDynamicHornModel(DynamicHornModel dynamicHornModel) {
        this.dynamicHornModel = dynamicHornModel;
    }

    /**
     * 按配置的预加载列表批量请求资源
     */
    public void perLoad() {
        // setDynamicHornModel must have run first; without a model nothing is preloaded.
        if (dynamicHornModel == null) {
            return;
        }

        if (!dynamicHornModel.enable) {
            return;
        }

        // 预初始化必须加载的模型数据
        Map<String, String> map = dynamicHornModel.preloadMap;
        if (map == null) {
            map = new HashMap<>();
        }
        // Keys are business names, and each preloadMap value is a JSON array of resource names.
        // For example, {"navidynamic": "[\"a\",\"b\"]"} becomes navidynamic -> {a, b}. Sets that
        // fail ListUtils.isValid are dropped.
        Map<String, Set<String>> preloadResourceNames = new HashMap<>();
        // One malformed value ends the loop: entries parsed before it are kept, later ones are
        // skipped, and a failure is reported with the raw map.
        try {
            for (String key : map.keySet()) {
                Set<String> tmps = new Gson().fromJson(map.get(key), new TypeToken<HashSet<String>>() {
                }.getType());
                if (ListUtils.isValid(tmps)) {
                    preloadResourceNames.put(key, tmps);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> errMap = new HashMap<>();
            errMap.put("ddExCode", "json parse error");
            NaviRaptor.getInstance().reportCustom("mt_navi_d3_download_fail", 1.0f,
                    errMap, GsonUtil.toJson(map));
        }

        // Also reached when preloadMap was null or empty, so a missing config still produces a
        // failure report.
        if (preloadResourceNames.isEmpty()) {
            Map<String, String> errMap = new HashMap<>();
            errMap.put("ddExCode", "preloadResourceMap is empty");
            NaviRaptor.getInstance().reportCustom("mt_navi_d3_download_fail", 1.0f,
                    errMap, GsonUtil.toJson(map));
            return;
        }

        for (String key : preloadResourceNames.keySet()) {
            Set<String> tmps = preloadResourceNames.get(key);
            if (ListUtils.isValid(tmps)) {
                // Passes a null callback, so preloaded bundles are extracted and their versions
                // recorded, but no JsDataCallBack is invoked.
                batchRequestAndParseDynamicJsData(NaviInit.getContext(), key, tmps, null);
            }
        }
    }

    /**
     * Returns the empty string if the package lookup throws; String.valueOf turns a null
     * versionName into the text "null", so the result is never null.
     */
    private String getApkVersion() {
        String v = "";
        try {
            Context context = NaviInit.getContext();
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            v = String.valueOf(version);
        } catch (Throwable e) {
        }
        return v;
    }

    /**
     * 目标js是否基于相同的apk版本
     *
     * @return true：相同  false：不同
     */
    public boolean isApkSame() {
        // A stored value that was never saved is null and never equals the non-null current
        // version, so the first run counts as an APK change.
        String oldApkVersion = SettingStorage.getString("navi_apk_version", null);
        String newApkVersion = getApkVersion();
        if (TextUtils.equals(oldApkVersion, newApkVersion)) {
            return true;
        }
        NaviLog.e("NAVI_JS", "apk version not same...");
        return false;
    }

    /**
     * 动态js化的总开关
     *
     * @return true：开 false：关
     */
    public boolean enable() {
        return dynamicHornModel != null && dynamicHornModel.enable;
    }

    /**
     * 针对指定业务获取指定的js模块：
     *
     * @param context  上下文
     * @param business 指定业务
     * @param callBack 回调
     */
    public void requestAndParseDynamicJsData(final Context context, final String business, final String resourceName, final JsDataCallBack callBack) {
        // Wraps the single name in a set so the one-resource case shares the batch logic.
        HashSet<String> resourceNameSet = new HashSet<>();
        resourceNameSet.add(resourceName);
        batchRequestAndParseDynamicJsData(context, business, resourceNameSet, callBack);
    }

    private void batchRequestAndParseDynamicJsData(final Context context, final String business, final Set<String> resourceName, final JsDataCallBack jsDataCallBack) {
        if (!enable()) {
            return;
        }

        // On an APK change, the JS root directory is passed to b.b before the new request is sent.
        if (!isApkSame()) {
            File oldFileDir = DynamicUtil.getJsDirRootPath(NaviInit.getContext());
            if (oldFileDir != null) {
                b.b(oldFileDir);
            }
        }

        // Uses the NET_FIRST strategy. onSuccess below receives a DDResource or null, and onFail
        // receives the exception.
        requestDynamicJsData(business, resourceName, DDLoadStrategy.NET_FIRST, new h() {
            @Override
            public void onSuccess(@Nullable final DDResource resource) {
                Map<String, String> resultMap = new HashMap<>();
                // A null resource is reported as a download failure with value 2.0. The event
                // names the single requested bundle, or ALL for a batch.
                if (resource == null) {
                    if (resourceName != null && resourceName.size() == 1) {
                        resultMap.put("bundleName", (String) resourceName.toArray()[0]);
                    } else {
                        resultMap.put("bundleName", "ALL");
                    }
                    NaviRaptor.getInstance().reportCustom("mt_navi_d3_download_fail", 2.0f,
                            resultMap, "");
                    return;
                }
                resultMap.put("ddVersion", resource.getVersion());
                resultMap.put("bundleName", resource.getName());
                // Directory built from business, resource name and version; getCachedDynamicData
                // must build it from the same values to find the cached files.
                String jsPath = DynamicUtil.getDynamicResourceVersionPath(context, business, resource.getName(), resource.getVersion());
                NaviRaptor.getInstance().reportCustom("mt_navi_d3_download_success", resultMap, "");
                try {
                    File tmpJsFolder = new File(jsPath);
                    File[] files = tmpJsFolder.listFiles();
                    // Extraction runs only when the target directory is missing or empty; an
                    // existing non-empty directory is reused as is. listFiles returns null for a
                    // missing folder, which this condition accepts.
                    if (!tmpJsFolder.exists() || files == null || files.length <= 0) {
                        String jssrcPath = resource.getLocalPath();
                        // Only DioFile paths are extracted. For any other path nothing is written,
                        // and the checks below report an unzip failure.
                        if (DioFile.isDioFile(jssrcPath)) {
                            DioFile dioFile = new DioFile(jssrcPath);
                            d.a(new f(dioFile.getLocalFile()), new File(jsPath));
                        }
                    }

                    // Versions are stored only after index.js was read as non-empty text, so the
                    // stored version names a bundle whose JS was readable at that time.
                    if (NAVI_BUSINESS.equalsIgnoreCase(business)) {
                        String js = getDynamicJsData4Path(jsPath);
                        if (!TextUtils.isEmpty(js)) {
                            SettingStorage.setString("navi_apk_version", getApkVersion());
                            SettingStorage.setString(getJSVersionKey(resource.getName()), resource.getVersion());
                            NaviRaptor.getInstance().reportCustom("mt_navi_d3_unzip_success", resultMap, "");
                            if (jsDataCallBack != null) {
                                DynamicJsModel dynamicJsModel = new DynamicJsModel();
                                dynamicJsModel.name = resource.getName();
                                dynamicJsModel.js = js;
                                dynamicJsModel.path = jsPath;
                                dynamicJsModel.version = resource.getVersion();
                                jsDataCallBack.onJsDataReturn(dynamicJsModel);
                            }
                        } else {
                            // When index.js is missing or empty, the folder is passed to b.b and
                            // an unzip failure is reported; no version is stored and the callback
                            // is not called.
                            if (tmpJsFolder.exists()) {
                                b.b(tmpJsFolder);
                            }
                            NaviRaptor.getInstance().reportCustom("mt_navi_d3_unzip_fail", resultMap, "");
                        }
                    } else if (LOCATION_BUSINESS.equalsIgnoreCase(business)) {
                        boolean unzipSuccess = false;
                        if (tmpJsFolder.exists()) {
                            File[] tmpFiles = tmpJsFolder.listFiles();
                            if (tmpFiles != null && tmpFiles.length > 0) {
                                unzipSuccess = true;
                                // Only the first listFiles entry is registered. listFiles order is
                                // unspecified, so with several entries the registered one is not
                                // fixed.
                                PosManager.getInstance().registerModel(resource.getName(), tmpFiles[0].getAbsolutePath());
                                NaviRaptor.getInstance().reportCustom("mt_navi_d3_unzip_success", resultMap, "");
                            }
                        }
                        if (!unzipSuccess) {
                            NaviRaptor.getInstance().reportCustom("mt_navi_d3_unzip_fail", resultMap, "");
                        }
                    }
                } catch (Exception e) {
                    // Any exception during extraction or reading is reported as an unzip failure
                    // rather than passed on, and the callback is not invoked.
                    NaviRaptor.getInstance().reportCustom("mt_navi_d3_unzip_fail", resultMap, "");
                }
            }

            @Override
            public void onFail(Exception e) {
                Map<String, String> resultMap = new HashMap<>();
                // Loader errors carry the resource name and an error code; code 10 also passes the
                // JS root directory to b.b.
                if (e instanceof DDLoaderException) {
                    DDLoaderException dde = (DDLoaderException) e;
                    resultMap.put("bundleName", dde.getResourceName());
                    int ec = dde.getErrCode();
                    if (ec == 10) {
                        File oldFileDir = DynamicUtil.getJsDirRootPath(NaviInit.getContext());
                        if (oldFileDir != null) {
                            b.b(oldFileDir);
                        }
                    }
                    resultMap.put("ddExCode", String.valueOf(ec));
                } else {
                    // Any other exception reports the requested names as JSON, or ALL-fail when
                    // the set is null.
                    if (resourceName != null) {
                        resultMap.put("bundleName", GsonUtil.toJson(resourceName));
                    } else {
                        resultMap.put("bundleName", "ALL-fail");
                    }
                }
                NaviRaptor.getInstance().reportCustom("mt_navi_d3_download_fail", 1.0f,
                        resultMap, "");
            }
        });
    }

    /**
     * One key per resource name, with no separator: resource "core" gives "navi_js_versioncore".
     */
    private String getJSVersionKey(String resourceName) {
        return "navi_js_version" + resourceName;
    }


    /**
     * 获取缓存在本地的动态js化数据
     *
     * @return DynamicJsModel
     */
    public DynamicJsModel getCachedDynamicData(String business, String resourceName) {
        if (!enable()) {
            return null;
        }

        // After an APK change the cache counts as stale and null is returned, the same as when the
        // feature is disabled.
        if (!isApkSame()) {
            return null;
        }

        // With no stored version, the empty string goes into the path. A model is still returned,
        // with js null if index.js is absent and name never set, so callers must check js rather
        // than the model.
        String version = SettingStorage.getString(getJSVersionKey(resourceName), "");
        String jsPath = DynamicUtil.getDynamicResourceVersionPath(NaviInit.getContext(), business, resourceName, version);
        String js = getDynamicJsData4Path(jsPath);
        DynamicJsModel dynamicJsModel = new DynamicJsModel();
        dynamicJsModel.js = js;
        dynamicJsModel.path = jsPath;
        dynamicJsModel.version = version;
        return dynamicJsModel;
    }

    /**
     * js资源请求
     *
     * @param businessNme 业务名称
     * @param listener    资源加载监听器
     */
    private void requestDynamicJsData(String businessNme, Set<String> resourceName, DDLoadStrategy strategy, h listener) {
        try {
            // An exception here is only printed, and this method sends no failure event for it.
            c_2 loader = e.a(businessNme);
            // The boolean setting navi_js_env, false by default, is passed to the loader before
            // the request is made.
            loader.a(SettingStorage.getBoolean("navi_js_env", false));
            loader.a(resourceName, strategy, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dd解析后的路径中获取js数据
     *
     * @param destPath bundle下载解压后的路径
     * @return js数据
     */
    private String getDynamicJsData4Path(String destPath) {
        try {
            File file = new File(destPath);
            if (!file.exists()) {
                return null;
            }

            if (!file.isDirectory()) {
                return null;
            }

            File[] files = file.listFiles();
            if (files == null) {
                return null;
            }

            // Only a top-level file named exactly index.js is read; the match is case-sensitive
            // and subdirectories are not searched.
            for (File subFile : files) {
                String name = subFile.getName();
                if (!TextUtils.isEmpty(name) && name.equals("index.js")) {
                    FileInputStream fis = new FileInputStream(subFile);
                    BufferedInputStream bis = new BufferedInputStream(fis);
                    // The buffer is sized from available() and the bytes are decoded as UTF-8.
                    byte[] buffer = new byte[bis.available()];
                    bis.read(buffer);
                    fis.close();
                    bis.close();
                    return new String(buffer, StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Invoked only for the navigation business, after index.js has been read into a non-empty
     * string.
     */
    public interface JsDataCallBack {
        void onJsDataReturn(DynamicJsModel dynamicJsModel);
    }

}
