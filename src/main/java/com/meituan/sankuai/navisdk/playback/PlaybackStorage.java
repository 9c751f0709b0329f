package com.meituan.sankuai.navisdk.playback;

import android.content.Context;

import com.meituan.sankuai.navisdk.playback.data.TaskPlayback;
import com.meituan.sankuai.navisdk.utils.GsonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The recorded playback tasks on this device, one JSON file each ("&lt;start time&gt;.json"), in the
 * app's internal files or, in derived mode, in its external files (where tools can pick them up).
 */
public class PlaybackStorage {
    public static final String ROOT_DIR = "navi_playback";
    private static volatile PlaybackStorage sInstance;

    private volatile File internalRoot;
    private volatile File derivedRoot;
    private volatile boolean derivedMode;

    private PlaybackStorage() {
    }

    public static PlaybackStorage getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PlaybackStorage.class) {
                if (sInstance == null) {
                    sInstance = new PlaybackStorage();
                }
            }
        }
        if (sInstance.internalRoot == null && context != null) {
            sInstance.init(context);
        }
        return sInstance;
    }

    public synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        internalRoot = new File(app.getFilesDir(), ROOT_DIR);
        File external = app.getExternalFilesDir(null);
        derivedRoot = new File(external != null ? external : app.getFilesDir(), ROOT_DIR + "_derived");
    }

    public void setIsDerivedMode(boolean derivedMode) {
        this.derivedMode = derivedMode;
    }

    public boolean isDerivedMode() {
        return derivedMode;
    }

    /** the folder tasks are read from and written to now */
    public File getRootDir() {
        File root = derivedMode ? derivedRoot : internalRoot;
        if (root == null) {
            throw new IllegalStateException("PlaybackStorage not initialised");
        }
        root.mkdirs();
        return root;
    }

    /** Writes a task; its file is named after the task's start time. */
    public File saveTask(TaskPlayback task) throws IOException {
        long start = task.indexInfo != null ? task.indexInfo.startNaviPlayback : System.currentTimeMillis();
        File file = new File(getRootDir(), start + ".json");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(GsonUtil.toJson(task).getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** @return the task files, newest first */
    public List<File> listTaskFiles() {
        File[] files = getRootDir().listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            return new ArrayList<>();
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        Collections.sort(list, (a, b) -> b.getName().compareTo(a.getName()));
        return list;
    }

    /** @return the task in a file, or null if it cannot be read */
    public TaskPlayback loadTask(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return GsonUtil.fromJson(new String(data, 0, off, StandardCharsets.UTF_8), TaskPlayback.class);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
