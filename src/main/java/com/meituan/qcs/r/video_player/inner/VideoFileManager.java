/*
 * Fetches video files by URL, serving a file from a five-entry LRU of local paths when that file
 * still exists and otherwise passing the URL to the downloadmanager. loadVideo cancels the
 * previous load, stores the URL and the caller's callback in shared fields, posts a start notice
 * to the main thread, and runs the cache lookup or download start on a worker thread. Every notice
 * to the caller is posted to the main thread and reads the shared callback field, which final
 * results clear. Downloaded paths are also written to cipStorage, which refills the LRU on first
 * use, and files dropped from the LRU are deleted on a worker.
 */
package com.meituan.qcs.r.video_player.inner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.LruCache;

import com.meituan.android.cipstorage.q;
import com.meituan.android.downloadmanager.callback.b;
import com.meituan.android.downloadmanager.model.DownloadInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class VideoFileManager {
    /**
     * When PatchProxy.isSupport accepts a call together with this field, the method returns
     * PatchProxy.accessDispatch's result and skips its own body. This holds for each patched
     * method of the class and its inner classes.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "VideoFileManager";

    private static final String CACHE_NAME = "qcsr-video-player";

    /**
     * This counts entries, not bytes, because weigh returns 1 for each, so adding a sixth distinct
     * URL evicts the least recently used one and deletes its file.
     */
    private static final int MAX_CACHE_SIZE = 5;


    /**
     * Download directory. It also marks that initCache has run, and it is set only inside
     * initCache.
     */
    private String cacheDir;

    /**
     * Cached pool shared by load work and file deletions; it creates a thread when none is idle,
     * so one task never waits behind another.
     */
    private Executor executor;

    private Handler mainHandler;

    private LruCache<String, String> cache;

    private q cipStorage;

    /**
     * URL of the current load, set by loadVideo and cleared by cancelLoad; startDownload compares
     * against it to drop work for a load that was replaced or cancelled.
     */
    private String loadingUrl;

    /**
     * The caller's callback for the current load. Each main-thread notice reads this field when it
     * runs, and final results set it to null.
     */
    private b callback;

    /**
     * Listener handed to the downloadmanager for the started download. Non-null means a download
     * was started, and cancelLoad passes it back together with loadingUrl.
     */
    private b loadCallback;

    public static VideoFileManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "26b37d15296dc8e89d1dcdd983965b82", 4611686018427387904L)) {
            return (VideoFileManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "26b37d15296dc8e89d1dcdd983965b82");
        }
        // The holder class is initialised on first access, so the instance is built lazily and
        // only once under the JVM's class-initialisation locking.
        return SingletonHolder.get();
    }

    private VideoFileManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8a8f426d1b10b8e9f8b62c62ac2cc0d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8a8f426d1b10b8e9f8b62c62ac2cc0d");
            return;
        }
        this.executor = Executors.newCachedThreadPool(VideoFileManager::newThread);
        // Every result for the caller is posted through this main-looper handler, which also lets
        // cancelLoad drop all pending results with one call.
        this.mainHandler = new Handler(Looper.getMainLooper());

        this.cache = new LruCache<String, String>(MAX_CACHE_SIZE) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                if (PatchProxy.isSupport(new Object[] {new Byte(evicted ? (byte) 1 : (byte) 0), key, oldValue, newValue}, this, changeQuickRedirect, false, "26a62d3d23c47e04857716d5993e0bcd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] {new Byte(evicted ? (byte) 1 : (byte) 0), key, oldValue, newValue}, this, changeQuickRedirect, false, "26a62d3d23c47e04857716d5993e0bcd");
                    return;
                }
                // the evicted or replaced file is removed from disk
                if (oldValue != null && !oldValue.equals(newValue)) {
                    scheduleDelete(oldValue);
                }
                super.entryRemoved(evicted, key, oldValue, newValue);
            }

            @Override
            public int sizeOf(String key, String value) {
                return weigh(key, value);
            }

            // every cached video counts as one entry
            public int weigh(String key, String value) {
                return 1;
            }
        };
    }

    private static Thread newThread(Runnable run) {
        if (PatchProxy.isSupport(new Object[] {run}, null, changeQuickRedirect, true, "72077d9457014fbf0c3f0a0023fdde12", 4611686018427387904L)) {
            return (Thread) PatchProxy.accessDispatch(new Object[] {run}, null, changeQuickRedirect, true, "72077d9457014fbf0c3f0a0023fdde12");
        }
        Thread thread = new Thread(run, "VideoFileManager");
        return thread;
    }

    private synchronized void initCache(Context context) {
        if (PatchProxy.isSupport(new Object[] {context}, this, changeQuickRedirect, false, "dc1a332394ae10f3b6aaca1961a5f4a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {context}, this, changeQuickRedirect, false, "dc1a332394ae10f3b6aaca1961a5f4a7");
            return;
        }
        // Runs once, because later calls see cacheDir set and return. Being synchronized keeps two
        // workers from reading the stored map at the same time.
        if (cacheDir == null) {
            cipStorage = q.a(context, CACHE_NAME);
            cacheDir = context.getApplicationContext().getCacheDir().getPath() + "/ms_video/";
            Map<String, ?> allCaches = cipStorage.b();
            for (String url : allCaches.keySet()) {
                String filePath = (String) allCaches.get(url);
                // Only paths whose file still exists are restored. If more than five are restored,
                // later puts evict earlier ones, and entryRemoved deletes those files.
                if (new File(filePath).exists()) {
                    Log.d(TAG, "init cache:" + url + ":" + filePath);
                    cache.put(url, filePath);
                }
            }
        }
    }

    public void loadVideo(Context context, String url, @NonNull b callback) {
        if (PatchProxy.isSupport(new Object[] {context, url, callback}, this, changeQuickRedirect, false, "e649579ec96a9630e3072f6af2dd517f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {context, url, callback}, this, changeQuickRedirect, false, "e649579ec96a9630e3072f6af2dd517f");
            return;
        }
        Log.d(TAG, "loadVideo:" + url);
        com.meituan.qcs.logger.VideoPlayerLog.i(TAG, "~~~~~~~~~~start loadVideo :" + url);
        // Cancelling first clears the previous load's pending posts before this load posts its
        // own; in the other order the new posts would be removed too.
        cancelLoad(context);
        if (url == null || context == null) {
            // The error still reaches the caller on the main thread, but no URL or callback is
            // stored, so no later notice reaches it.
            this.mainHandler.post(() -> reportEmptyParam(callback));
            return;
        }
        this.loadingUrl = url;
        this.callback = callback;

        // The caller's a(DownloadInfo) first receives null, before any cache result or download
        // start; a cache hit never gets a non-null start call.
        this.mainHandler.post(() -> reportNullResult(callback));
        // The cache lookup includes initCache's storage read and file checks, so it runs on the
        // executor rather than on the calling thread.
        this.executor.execute(() -> this.loadOrDownload(context, url));
    }

    private static void reportEmptyParam(b callback) {
        if (PatchProxy.isSupport(new Object[] {callback}, null, changeQuickRedirect, true, "2de503c79be5a22f01893502ca60bd49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {callback}, null, changeQuickRedirect, true, "2de503c79be5a22f01893502ca60bd49");
            return;
        }
        callback.a(new Exception("empty param"));
    }

    // signals the start of loading before any download info exists
    private static void reportNullResult(b callback) {
        if (PatchProxy.isSupport(new Object[] {callback}, null, changeQuickRedirect, true, "3b5429b76b6bc8b12298975a6e3ee1a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {callback}, null, changeQuickRedirect, true, "3b5429b76b6bc8b12298975a6e3ee1a2");
            return;
        }
        callback.a((DownloadInfo) null);
    }

    private void loadOrDownload(Context context, String url) {
        if (PatchProxy.isSupport(new Object[] {context, url}, this, changeQuickRedirect, false, "5fa43d0c5a058f15519f4f856c2106d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {context, url}, this, changeQuickRedirect, false, "5fa43d0c5a058f15519f4f856c2106d9");
            return;
        }
        // loadFromCache runs initCache, which sets cacheDir before it is passed as the download
        // directory below.
        if (loadFromCache(context, url)) {
            return;
        }
        startDownload(context, url, cacheDir);
    }

    /**
     * Only a started download (loadCallback non-null) is passed to the downloadmanager call below.
     * For a cache hit, removing the posts still pending on the main thread drops its result.
     */
    public synchronized void cancelLoad(Context context) {
        if (PatchProxy.isSupport(new Object[] {context}, this, changeQuickRedirect, false, "3170f6cbe5e721275396070bdbc4fe26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {context}, this, changeQuickRedirect, false, "3170f6cbe5e721275396070bdbc4fe26");
            return;
        }
        mainHandler.removeCallbacksAndMessages(null);
        if (context == null) {
            // Without a context the download cannot be unregistered, so it stays recorded for the
            // next call and only its events are dropped.
            callback = null;
            return;
        }
        if (loadingUrl != null && loadCallback != null) {
            com.meituan.qcs.logger.VideoPlayerLog.i(TAG, "onLoadCancel :" + loadingUrl);
            Log.d(TAG, "onLoadCancel :" + loadingUrl);
            com.meituan.android.downloadmanager.c_2.a(context.getApplicationContext()).a(loadingUrl, loadCallback);
        }
        loadingUrl = null;
        loadCallback = null;
        callback = null;
    }

    public void release(Context context) {
        if (PatchProxy.isSupport(new Object[] {context}, this, changeQuickRedirect, false, "70c080200219413629099a1f5231a53e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {context}, this, changeQuickRedirect, false, "70c080200219413629099a1f5231a53e");
            return;
        }
        // Only cancels the current load; the singleton, its LRU, cipStorage and the executor stay
        // in place for later loads.
        cancelLoad(context);
    }

    private boolean loadFromCache(Context context, String url) {
        if (PatchProxy.isSupport(new Object[] {context, url}, this, changeQuickRedirect, false, "e8b9f3b783fac996926357bbbf903d5d", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[] {context, url}, this, changeQuickRedirect, false, "e8b9f3b783fac996926357bbbf903d5d");
        }
        initCache(context.getApplicationContext());
        // get also marks the URL as most recently used, which protects it from the next eviction.
        String path = cache.get(url);
        if (path != null) {
            File file = new File(path);
            // A path whose file has vanished falls through to a fresh download. When that download
            // completes, its put replaces the entry, and the scheduled delete of the old path
            // finds no file.
            if (file.exists()) {
                com.meituan.qcs.logger.VideoPlayerLog.i(TAG, "onLoadFromCache :" + path);
                Log.d(TAG, "onLoadFromCache :" + path);
                // Current and total bytes are both the file length, so the caller sees the file as
                // fully loaded.
                DownloadInfo info = new DownloadInfo();
                info.destPath = path;
                info.totalBytes = file.length();
                info.curBytes = file.length();

                mainHandler.post(() -> deliverResult(info));
                return true;
            }
        }
        return false;
    }

    private void deliverResult(DownloadInfo info) {
        if (PatchProxy.isSupport(new Object[] {info}, this, changeQuickRedirect, false, "46cece2b3b68cce0a67c5c597f70eddb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {info}, this, changeQuickRedirect, false, "46cece2b3b68cce0a67c5c597f70eddb");
            return;
        }
        // Cleared after c so that a cached result is delivered at most once for each load.
        b callback = this.callback;
        if (callback != null) {
            callback.c(info);
            this.callback = null;
        } else {
            Log.e(TAG, "callback is empty");
        }
    }

    private void startDownload(Context context, String url, String dir) {
        if (PatchProxy.isSupport(new Object[] {context, url, dir}, this, changeQuickRedirect, false, "532dc4ca6da18851c27e377da9f4e3f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {context, url, dir}, this, changeQuickRedirect, false, "532dc4ca6da18851c27e377da9f4e3f3");
            return;
        }
        // The notify methods below run on the main thread and read the manager's callback field at
        // that moment, not a value captured when the download started. c, a(Exception) and
        // b(Exception) end the load by clearing that field, while the start and progress notices
        // leave it set.
        b newCallback = new b() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(@NonNull DownloadInfo info) {
                if (PatchProxy.isSupport(new Object[] {info}, this, changeQuickRedirect, false, "65d80191ee502aa9c418a4c69171d0c1", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] {info}, this, changeQuickRedirect, false, "65d80191ee502aa9c418a4c69171d0c1");
                    return;
                }
                com.meituan.qcs.logger.VideoPlayerLog.i(TAG, "onLoadStart :" + url);
                Log.d(TAG, "onLoadStart :" + url);
                mainHandler.post(() -> this.notifyStart(info));
            }

            private void notifyStart(DownloadInfo info) {
                if (PatchProxy.isSupport(new Object[] {info}, this, changeQuickRedirect, false, "90579ff576610cba3833deabdbcfd304", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] {info}, this, changeQuickRedirect, false, "90579ff576610cba3833deabdbcfd304");
                    return;
                }
                if (callback != null) {
                    callback.a(info);
                }
            }

            @Override
            public void b(@NonNull DownloadInfo info) {
                if (PatchProxy.isSupport(new Object[] {info}, this, changeQuickRedirect, false, "e680ca279d1b3060789a8ba2fcaccaff", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] {info}, this, changeQuickRedirect, false, "e680ca279d1b3060789a8ba2fcaccaff");
                    return;
                }
                mainHandler.post(() -> this.notifyProgress(info));
            }

            private void notifyProgress(DownloadInfo info) {
                if (PatchProxy.isSupport(new Object[] {info}, this, changeQuickRedirect, false, "f1554943a8debe603497831c133eca53", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] {info}, this, changeQuickRedirect, false, "f1554943a8debe603497831c133eca53");
                    return;
                }
                if (callback != null) {
                    callback.b(info);
                }
            }

            @Override
            public void c(@NonNull DownloadInfo info) {
                if (PatchProxy.isSupport(new Object[] {info}, this, changeQuickRedirect, false, "a307e81b66d3e46053e9e0454f3e992b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] {info}, this, changeQuickRedirect, false, "a307e81b66d3e46053e9e0454f3e992b");
                    return;
                }
                com.meituan.qcs.logger.VideoPlayerLog.i(TAG, "onLoadComplete :" + info.destPath);
                Log.d(TAG, "onLoadComplete :" + info.destPath);
                mainHandler.post(() -> this.notifyComplete(info));
                // Only a completion that has a path is cached, and the put can evict the least
                // recently used URL and delete its file.
                if (info.destPath != null) {
                    cache.put(url, info.destPath);
                    if (cipStorage == null) {
                        cipStorage = q.a(context, CACHE_NAME);
                    }
                    // Persisting the path lets initCache in a later process restore this URL.
                    cipStorage.a(url, info.destPath);
                }
            }

            private void notifyComplete(DownloadInfo info) {
                if (PatchProxy.isSupport(new Object[] {info}, this, changeQuickRedirect, false, "acd3b6c1778abc8f49d95d2430dbb67a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] {info}, this, changeQuickRedirect, false, "acd3b6c1778abc8f49d95d2430dbb67a");
                    return;
                }
                if (callback != null) {
                    callback.c(info);
                    callback = null;
                }
            }

            @Override
            public void a(Exception e) {
                if (PatchProxy.isSupport(new Object[] {e}, this, changeQuickRedirect, false, "4e1eb62d3bff6111e55e53d8681d8644", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] {e}, this, changeQuickRedirect, false, "4e1eb62d3bff6111e55e53d8681d8644");
                    return;
                }
                com.meituan.qcs.logger.VideoPlayerLog.e(TAG, "onLoadFailure :" + url, e);
                Log.d(TAG, "onLoadFailure :" + e);
                mainHandler.post(() -> this.notifyFailure(e));
            }

            private void notifyFailure(Exception e) {
                if (PatchProxy.isSupport(new Object[] {e}, this, changeQuickRedirect, false, "b17bd501b022f454afe116ec5662f72f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] {e}, this, changeQuickRedirect, false, "b17bd501b022f454afe116ec5662f72f");
                    return;
                }
                if (callback != null) {
                    callback.a(e);
                    callback = null;
                }
            }

            @Override
            public void b(Exception e) {
                if (PatchProxy.isSupport(new Object[] {e}, this, changeQuickRedirect, false, "6d64e0de94f59f69fd4332cfa0ef1fba", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] {e}, this, changeQuickRedirect, false, "6d64e0de94f59f69fd4332cfa0ef1fba");
                    return;
                }
                com.meituan.qcs.logger.VideoPlayerLog.e(TAG, "onLoadTimeOut :" + url, e);
                Log.d(TAG, "onLoadTimeOut :" + e);
                mainHandler.post(() -> this.notifyTimeout(e));
            }

            private void notifyTimeout(Exception e) {
                if (PatchProxy.isSupport(new Object[] {e}, this, changeQuickRedirect, false, "37b1887180c0a9ff2edbf57897830dcf", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] {e}, this, changeQuickRedirect, false, "37b1887180c0a9ff2edbf57897830dcf");
                    return;
                }
                if (callback != null) {
                    callback.b(e);
                    callback = null;
                }
            }
        };
        Log.d(TAG, "start download :" + url);
        // The check and the registration run under the same lock as cancelLoad, so a cancel cannot
        // fall between the staleness check and handing over the listener.
        synchronized (this) {
            // A load replaced or cancelled before this point, or one whose download already
            // started, is not started again.
            if (loadCallback != null || !url.equals(loadingUrl)) {
                return;
            }
            loadingUrl = url;
            loadCallback = newCallback;
            com.meituan.android.downloadmanager.c_2.a(context.getApplicationContext()).a(url, dir, "ms-video-player", "ms", loadCallback);
        }
    }

    private void scheduleDelete(String cachePath) {
        if (PatchProxy.isSupport(new Object[] {cachePath}, this, changeQuickRedirect, false, "8ff462be5186f72226ebad0bbb81fc8a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {cachePath}, this, changeQuickRedirect, false, "8ff462be5186f72226ebad0bbb81fc8a");
            return;
        }
        // Moves file I/O off whichever thread called put, such as the worker in initCache or the
        // download callback thread.
        executor.execute(() -> deleteFile(cachePath));
    }

    private static void deleteFile(String cachePath) {
        if (PatchProxy.isSupport(new Object[] {cachePath}, null, changeQuickRedirect, true, "dbdb3d1da875d8cea70cbbd92438cb8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {cachePath}, null, changeQuickRedirect, true, "dbdb3d1da875d8cea70cbbd92438cb8c");
            return;
        }
        File file = new File(cachePath);
        com.meituan.qcs.logger.VideoPlayerLog.i(TAG, "try to delete cache :" + file);
        Log.d(TAG, "try to delete cache :" + file);
        // A missing file is only logged, so scheduling the delete of a path that is already gone
        // has no further effect.
        if (file.exists()) {
            boolean result = file.delete();
            com.meituan.qcs.logger.VideoPlayerLog.i(TAG, "delete result :" + file + ":" + result);
            Log.d(TAG, "delete result :" + file + ":" + result);
        }
    }

    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static VideoFileManager INSTANCE = new VideoFileManager();

        public SingletonHolder() {
        }

        public static VideoFileManager get() {
            return INSTANCE;
        }
    }
}
