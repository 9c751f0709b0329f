package com.meituan.sankuai.navisdk_playback.base;

import android.content.Context;

import com.meituan.sankuai.navisdk.init.NaviInit;
import com.meituan.sankuai.navisdk.playback.data.LocationPlayback;
import com.meituan.sankuai.navisdk.playback.data.TaskPlayback;
import com.meituan.sankuai.navisdk.utils.GsonUtil;
import com.meituan.sankuai.navisdk_ui.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Exports the loaded task for other tools, into the app's external files ("playback_export"):
 * the whole task as JSON (PostV2), its fixes as CSV for the evaluation tool (MapPlay), and its
 * fixes as a location-assistant mock file (GpsMock: "lng,lat,speed,bearing,time" a line).
 */
public class TaskExportUtils {
    public static final String EXPORT_DIR = "playback_export";

    private TaskExportUtils() {
    }

    public static File saveToPostV2(TaskPlayback task) {
        return task == null ? noTask() : write(task, "postv2", ".json", GsonUtil.toJson(task));
    }

    public static File saveToMapPlay(TaskPlayback task) {
        if (task == null) {
            return noTask();
        }
        StringBuilder sb = new StringBuilder("time,latitude,longitude,speed,bearing,accuracy\n");
        if (task.locationPlaybacks != null) {
            for (LocationPlayback p : task.locationPlaybacks) {
                sb.append(String.format(Locale.US, "%d,%.7f,%.7f,%.2f,%.1f,%.1f%n", p.time, p.latitude, p.longitude, p.speed, p.bearing, p.accuracy));
            }
        }
        return write(task, "mapplay", ".csv", sb.toString());
    }

    public static File saveToGpsMock(TaskPlayback task) {
        if (task == null) {
            return noTask();
        }
        StringBuilder sb = new StringBuilder();
        if (task.locationPlaybacks != null) {
            for (LocationPlayback p : task.locationPlaybacks) {
                sb.append(String.format(Locale.US, "%.7f,%.7f,%.2f,%.1f,%d%n", p.longitude, p.latitude, p.speed, p.bearing, p.time));
            }
        }
        return write(task, "gpsmock", ".txt", sb.toString());
    }

    private static File noTask() {
        ToastUtil.toast("没有加载的回溯任务");
        return null;
    }

    private static File write(TaskPlayback task, String kind, String suffix, String content) {
        Context context = NaviInit.getContext();
        if (context == null) {
            return null;
        }
        File external = context.getExternalFilesDir(EXPORT_DIR);
        File dir = new File(external != null ? external : new File(context.getFilesDir(), EXPORT_DIR), kind);
        dir.mkdirs();
        long start = task.indexInfo != null ? task.indexInfo.startNaviPlayback : System.currentTimeMillis();
        File file = new File(dir, start + suffix);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            ToastUtil.toast("导出失败: " + e.getMessage());
            return null;
        }
        ToastUtil.toast("已导出到 " + file.getAbsolutePath());
        return file;
    }
}
