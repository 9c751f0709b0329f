package com.meituan.qcsr.android.download;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Resumes stored downloads: a task continues from the bytes already in its file with an HTTP Range
 * request (a server that ignores the range makes it start over), and its progress and status are
 * saved as it goes.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final DownloadDao dao;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private DownloadManager(Context context) {
        dao = new DownloadDao(context);
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /** Stores a new task for the url; it is downloaded the next time the service runs. */
    public DownloadTask enqueue(String url, File target) {
        DownloadTask task = new DownloadTask(url, target.getAbsolutePath());
        dao.insert(task);
        return task;
    }

    /** Downloads the rest of the task on the calling thread. */
    public void resume(DownloadTask task) {
        task.setStatus(DownloadTask.STATUS_RUNNING);
        dao.update(task);
        File file = new File(task.getFilePath());
        long offset = file.exists() ? file.length() : 0L;
        Request.Builder request = new Request.Builder().url(task.getUrl());
        if (offset > 0) {
            request.header("Range", "bytes=" + offset + "-");
        }
        try (Response response = client.newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            if (offset > 0 && response.code() == 416) {
                // The file already holds the whole resource, unless the server's total differs.
                String range = response.header("Content-Range");
                task.setTotalBytes(offset);
                task.setDownloadedBytes(offset);
                task.setStatus(range == null || range.endsWith("/" + offset) ? DownloadTask.STATUS_SUCCESS : DownloadTask.STATUS_FAILED);
                dao.update(task);
                return;
            }
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            boolean partial = response.code() == 206;
            if (!partial) {
                offset = 0L;
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            long length = body.contentLength();
            task.setTotalBytes(length < 0 ? -1 : offset + length);
            try (RandomAccessFile out = new RandomAccessFile(file, "rw"); InputStream in = body.byteStream()) {
                out.setLength(offset);
                out.seek(offset);
                byte[] buffer = new byte[8192];
                int n;
                long written = offset;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    written += n;
                    task.setDownloadedBytes(written);
                }
            }
            task.setStatus(DownloadTask.STATUS_SUCCESS);
        } catch (IOException e) {
            task.setDownloadedBytes(file.exists() ? file.length() : 0L);
            task.setStatus(DownloadTask.STATUS_PAUSED);
        }
        dao.update(task);
    }
}
