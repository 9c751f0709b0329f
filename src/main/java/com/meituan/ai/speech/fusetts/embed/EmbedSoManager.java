/*
 * Loads the native TTS library once per process and reports the outcome to a SoLoadCallback. It
 * loads either directly with System.loadLibrary or through DynLoader, which can download the
 * library first. Static flags hold the state: loaded keeps the last result, while dynLoaded and
 * localLoaded stop each path from repeating an attempt. Every path ends in dispatchResult, which
 * reads loaded, so loaded must be set before that call. In debug builds a flag in CIP storage can
 * force a load to count as failed, so the failure path can be tested.
 */
package com.meituan.ai.speech.fusetts.embed;

import android.content.Context;

import com.meituan.ai.speech.fusetts.config.SdkConfig;
import com.meituan.ai.speech.fusetts.config.TTSEmbedInitConfig;
import com.meituan.ai.speech.fusetts.constant.SdkIdentity;
import com.meituan.ai.speech.fusetts.log.FuseLogger;
import com.meituan.android.cipstorage.q;
import com.meituan.android.loader.DynLoader;
import com.meituan.android.loader.b;
import com.meituan.android.loader.d;

import java.util.ArrayList;
import java.util.List;

public class EmbedSoManager {
    public interface SoLoadCallback {
        void onSuccess();
        void onFailure(String serr);
    }

    private static final String TAG = "EmbedSoManager";

    private static String libraryName = "fuseembedtts";
    /**
     * Result of the most recent load attempt on either path; dispatchResult decides between
     * success and failure from this field alone.
     */
    private static boolean loaded = false;
    /**
     * Set true as soon as a DynLoader attempt starts, then replaced by the load result, so a
     * failed dynamic load can be retried while a finished or pending one is not repeated.
     */
    private static boolean dynLoaded = false;
    /**
     * Set once the local path has run and never cleared, so System.loadLibrary is tried at most
     * once; later calls only replay loaded.
     */
    private static boolean localLoaded = false;

    public static String getLibraryName() {
        return libraryName;
    }

    /**
     * Returns its argument so callers can assign and test in one expression; dynLoaded and
     * localLoaded are left unchanged.
     */
    public static boolean setLoaded(boolean loaded) {
        EmbedSoManager.loaded = loaded;
        return loaded;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    public static boolean setDynLoaded(boolean dynLoaded) {
        EmbedSoManager.dynLoaded = dynLoaded;
        return dynLoaded;
    }

    public static void loadSo(final Context context, TTSEmbedInitConfig initConfig, final SoLoadCallback callback) {
        if (initConfig.isLoadLibraryByDynLoader()) {
            // A call made while a download is still pending also lands here; loaded is false at
            // that point, so the caller gets a failure instead of waiting for the download.
            if (dynLoaded) {
                FuseLogger.INSTANCE.debug(TAG, "LoadLibraryByDynLoader so already load:" + loaded);
                dispatchResult(callback, "so已经加载");
                return;
            }
            // Marked before the slow work so that a call made in the meantime returns early
            // instead of starting a second download.
            dynLoaded = true;
            FuseLogger.INSTANCE.debug(TAG, "LoadLibraryByDynLoader");
            if (DynLoader.available(context, libraryName, 1)) {
                // The library is already on the device, so it is loaded here and the callback is
                // answered on the calling thread.
                loaded = DynLoader.load(libraryName);
                //如果offlineload error 则认为未加载
                if(isOfflineLoadError(context)){
                    loaded = false;
                }
                // Copying the final result back means a failed load, including one forced by the
                // debug flag, can be retried by the next loadSo call.
                dynLoaded = loaded;
                FuseLogger.INSTANCE.debug(TAG, "DynLoader load 本地已存在:" + loaded);
                dispatchResult(callback, "DynLoader 加载失败");
            } else {
                List<String> names = new ArrayList<>();
                names.add(libraryName);
                d request = new d.a()
                        .a(names)
                        .b();
                FuseLogger.INSTANCE.debug(TAG, "DynLoader start download so");
                // The library is not on the device yet, so a download is requested; the callback
                // is answered later from onDynDownloadSuccess or onDynDownloadFailure, not from
                // this call.
                DynLoader.toggleDownload(new b() {
                    @Override
                    public void onDynDownloadSuccess() {
                        loaded = DynLoader.load(getLibraryName());
                        if(isOfflineLoadError(context)){
                            loaded = false;
                        }
                        dynLoaded = loaded;
                        FuseLogger.INSTANCE.debug(TAG, "DynLoader download so success and load: " + loaded);
                        dispatchResult(callback, "DynLoader 加载失败");
                    }

                    @Override
                    public void onDynDownloadFailure() {
                        // Both flags are cleared so that a later loadSo call can try the download
                        // again.
                        loaded = false;
                        dynLoaded = false;
                        FuseLogger.INSTANCE.debug(TAG, "DynLoader download so Failure ");
                        dispatchResult(callback, "DynLoader 加载失败");
                    }
                }, request, false);
            }
        } else {
            if (localLoaded) {
                FuseLogger.INSTANCE.debug(TAG, "load local so already load:" + loaded);
                dispatchResult(callback, "local so 加载失败");
                return;
            }
            // Marked before loading, so a retry after a failed local load only reports the stored
            // failure.
            localLoaded = true;
            loaded = loadLibraryLocal();
            //测试环境添加配置，本地加载时切换loaded的结果
            if(SdkConfig.INSTANCE.isDebugEnabled()){
                // When the storage flag is set, the real load result is discarded and a failure is
                // reported even if the library did load.
                if(isOfflineLoadError(context)){
                    loaded = false;
                    FuseLogger.INSTANCE.debug(TAG, "load local so :" + loaded);
                    dispatchResult(callback, "local so  加载失败");
                    return;
                }
            }
            FuseLogger.INSTANCE.debug(TAG, "load local so :" + loaded);
            dispatchResult(callback, "local so  加载失败");
        }
    }

    private static boolean loadLibraryLocal() {
        FuseLogger.INSTANCE.debug(TAG, "loadLibraryLocal");
        try {
            System.loadLibrary(libraryName);
            return true;
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
            FuseLogger.INSTANCE.error(TAG, "[Failed]loadLibrary error=" + e.getMessage());
            return false;
        }
    }

    private static void dispatchResult(SoLoadCallback callback, String msg) {
        // A null callback is allowed: the load still happens and only the report is skipped.
        if (callback == null)
            return;

        if (loaded) {
            callback.onSuccess();
        } else {
            // msg is only passed on failure, so the text each caller supplies matters only when
            // loaded is false.
            callback.onFailure(msg);
        }
    }

    private static boolean isOfflineLoadError(Context context){
        boolean error = false;
        //获取cipStorage数据
        if (SdkConfig.INSTANCE.isDebugEnabled()) {
            q cipStorageCenter = q.a(context, SdkIdentity.getSdkName());
            error = cipStorageCenter.b("test_offline_so_load_error",false);
        }
        return error;
    }
}
