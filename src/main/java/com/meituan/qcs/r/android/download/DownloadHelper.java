package com.meituan.qcs.r.android.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.meituan.qcs.r.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files (app updates) over HTTP on one background thread, one at a time. The file is
 * written to "name.tmp" and renamed when complete, so a finished file is never partial. Progress
 * and the result are reported on the main thread.
 */
public class DownloadHelper {

    static final String CHANNEL_ID = "com.meituan.qcs.r.android.service_download_channel";

    public interface Listener {
        /** percent 0–100, or -1 when the size is unknown. */
        void onProgress(int percent);

        void onSuccess(File file);

        void onFailure(Exception e);
    }

    private static volatile DownloadHelper instance;

    private final Context context;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "qcs-download");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean downloading;

    private DownloadHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        createChannel(this.context);
    }

    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper(context);
                }
            }
        }
        return instance;
    }

    /** The channel of DownloadService's foreground notification (Android 8.0 and later). */
    private static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.download_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void download(final String url, final File target, final Listener listener) {
        worker.execute(() -> {
            downloading = true;
            try {
                File result = fetch(url, target, listener);
                post(() -> listener.onSuccess(result));
            } catch (IOException | RuntimeException e) {
                post(() -> listener.onFailure(e));
            } finally {
                downloading = false;
            }
        });
    }

    private File fetch(String url, File target, Listener listener) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        File temp = new File(target.getPath() + ".tmp");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            int lastPercent = -2;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        final int p = percent;
                        post(() -> listener.onProgress(p));
                    }
                }
            }
            if (total > 0 && done != total) {
                throw new IOException("incomplete download: " + done + " of " + total + " bytes");
            }
        } finally {
            connection.disconnect();
        }
        if (target.exists() && !target.delete()) {
            throw new IOException("cannot replace " + target);
        }
        if (!temp.renameTo(target)) {
            throw new IOException("cannot rename " + temp);
        }
        return target;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
