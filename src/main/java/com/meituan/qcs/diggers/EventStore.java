package com.meituan.qcs.diggers;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.meituan.android.common.fileuploader.PickupUploadCallback;
import com.meituan.android.common.fileuploader.PickupUploader;
import com.meituan.qcs.diggers.util.DiggersLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 事件按小时写入 dir 下的文件（每行一条 JSON），并负责打包上传与清理。
 */
public class EventStore implements Persistence, ArchiveManager {
    private static final String TAG = "EventStore";
    private final RemoteDiggers remote;
    private final Context context;
    private final File dir;
    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    private final SimpleDateFormat hourFormat = new SimpleDateFormat("yyyyMMddHH", Locale.US);
    private Writer writer;
    private String writerHour;
    private long persisted;

    public EventStore(RemoteDiggers remote, Context context, String path) {
        this.remote = remote;
        this.context = context;
        this.dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            DiggersLog.error(TAG, "cannot create ", path);
        }
    }

    @Override
    public synchronized void persist(Event event) {
        if (event == null) {
            return;
        }
        String hour = hourFormat.format(new Date(event.timestamp > 0 ? event.timestamp : System.currentTimeMillis()));
        try {
            if (writer == null || !hour.equals(writerHour)) {
                closeWriter();
                writer = new FileWriter(new File(dir, hour + ".log"), true);
                writerHour = hour;
            }
            writer.write(gson.toJson(event));
            writer.write('\n');
            writer.flush();
            persisted++;
        } catch (IOException e) {
            DiggersLog.error(TAG, "persist failed: ", e);
        }
    }

    public synchronized long getPersistedCount() {
        return persisted;
    }

    public synchronized long getStorageSize() {
        long size = 0;
        for (File f : files()) {
            size += f.length();
        }
        return size;
    }

    @Override
    public synchronized void uploadNow(long start, long end, File target) {
        try {
            closeWriter();
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (Writer out = new FileWriter(target, false)) {
                for (File f : files()) {
                    try (BufferedReader reader = new BufferedReader(new FileReader(f))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            Event event;
                            try {
                                event = gson.fromJson(line, Event.class);
                            } catch (JsonParseException e) {
                                DiggersLog.error(TAG, "skip malformed line: ", e);
                                continue;
                            }
                            if (event != null && event.timestamp >= start && event.timestamp <= end) {
                                out.write(line);
                                out.write('\n');
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            DiggersLog.error(TAG, "archive failed: ", e);
            remote.notifyLogError(target.getName(), String.valueOf(e));
            return;
        }
        final String name = target.getName();
        PickupUploader.fileUpload(target, "diggers", new PickupUploadCallback() {
            @Override
            public void onSuccess(String url) {
                remote.notifyLogFlushed(name);
            }

            @Override
            public void onFailure(String message) {
                remote.notifyLogError(name, message);
            }
        });
    }

    @Override
    public synchronized void clear(int stage, float storageSizeFraction) {
        closeWriter();
        List<File> files = files();
        if (stage == 0) {
            for (File f : files) {
                f.delete();
            }
            return;
        }
        long total = getStorageSize();
        long keep = (long) (total * Math.max(0f, Math.min(1f, storageSizeFraction)));
        for (File f : files) {
            if (total <= keep) {
                break;
            }
            total -= f.length();
            f.delete();
        }
    }

    @Override
    public synchronized void release() {
        closeWriter();
    }

    /**
     * 日志文件，最早的在前
     */
    private List<File> files() {
        File[] list = dir.listFiles();
        if (list == null) {
            return new ArrayList<>();
        }
        Arrays.sort(list);
        List<File> files = new ArrayList<>();
        for (File f : list) {
            if (f.getName().endsWith(".log")) {
                files.add(f);
            }
        }
        return files;
    }

    private void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
                // nothing left to flush
            }
            writer = null;
            writerHour = null;
        }
    }
}
