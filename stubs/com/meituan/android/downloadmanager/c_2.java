/*
 * Stand-in for the download manager SDK's shrunk manager: downloads a URL into a folder on a
 * background thread with the served OkHttp, reporting start, progress and end to the callback;
 * a second a(url, callback) cancels it. The file name is the given name plus a hash of the URL,
 * so different URLs never share a file.
 */
package com.meituan.android.downloadmanager;

import android.content.Context;

import com.meituan.android.downloadmanager.callback.b;
import com.meituan.android.downloadmanager.model.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class c_2 {

    private static volatile c_2 instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Call> running = new ConcurrentHashMap<>();

    private c_2() {
    }

    public static c_2 a(Context context) {
        if (instance == null) {
            synchronized (c_2.class) {
                if (instance == null) {
                    instance = new c_2();
                }
            }
        }
        return instance;
    }

    /** Downloads url into dir; fileName and bizTag name the download. */
    public void a(final String url, final String dir, final String fileName, final String bizTag, final b callback) {
        final Call call = client.newCall(new Request.Builder().url(url).build());
        running.put(url, call);
        executor.execute(() -> {
            DownloadInfo info = new DownloadInfo();
            info.url = url;
            File folder = new File(dir);
            folder.mkdirs();
            File target = new File(folder, fileName + "-" + Integer.toHexString(url.hashCode()));
            info.destPath = target.getPath();
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                info.totalBytes = body.contentLength();
                callback.a(info);
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        info.curBytes += n;
                        callback.b(info);
                    }
                }
                if (info.totalBytes <= 0) {
                    info.totalBytes = info.curBytes;
                }
                callback.c(info);
            } catch (SocketTimeoutException e) {
                target.delete();
                if (!call.isCanceled()) {
                    callback.b(e);
                }
            } catch (Exception e) {
                target.delete();
                if (!call.isCanceled()) {
                    callback.a(e);
                }
            } finally {
                running.remove(url);
            }
        });
    }

    /** Cancels the download of url. */
    public void a(String url, b callback) {
        Call call = running.remove(url);
        if (call != null) {
            call.cancel();
        }
    }
}
