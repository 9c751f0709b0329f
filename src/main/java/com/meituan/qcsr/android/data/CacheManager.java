package com.meituan.qcsr.android.data;

import android.content.Context;

import com.meituan.qcsr.android.MApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the cache directory small: start() deletes, on a background thread, cached files older
 * than a week.
 */
public class CacheManager {

    static final long MAX_AGE_MILLIS = TimeUnit.DAYS.toMillis(7);
    private static final CacheManager INSTANCE = new CacheManager();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        Context context = MApplication.getAppContext();
        if (context == null) {
            return;
        }
        final File dir = context.getCacheDir();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                clean(dir, System.currentTimeMillis() - MAX_AGE_MILLIS);
            }
        }, "qcsr-cache-clean");
        thread.setDaemon(true);
        thread.start();
    }

    static void clean(File dir, long before) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clean(file, before);
            } else if (file.lastModified() < before) {
                file.delete();
            }
        }
    }
}
