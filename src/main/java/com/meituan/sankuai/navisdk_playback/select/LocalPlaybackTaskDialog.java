package com.meituan.sankuai.navisdk_playback.select;

import android.app.Activity;
import android.app.AlertDialog;

import com.meituan.sankuai.navisdk.playback.PlaybackStorage;
import com.meituan.sankuai.navisdk.playback.data.TaskPlayback;
import com.meituan.sankuai.navisdk.playback.utils.TimeUtil;
import com.meituan.sankuai.navisdk_playback.ReplayPlayback;
import com.meituan.sankuai.navisdk_ui.utils.ToastUtil;

import java.io.File;
import java.util.List;

/**
 * The list of tasks recorded on this device; the one picked is loaded for replay.
 */
public class LocalPlaybackTaskDialog {

    private LocalPlaybackTaskDialog() {
    }

    public static AlertDialog showLocalPlaybackList(Activity activity) {
        if (activity == null) {
            return null;
        }
        final PlaybackStorage storage = PlaybackStorage.getInstance(activity);
        final List<File> files = storage.listTaskFiles();
        if (files.isEmpty()) {
            ToastUtil.toast("本地没有回溯任务");
            return null;
        }
        String[] names = new String[files.size()];
        for (int i = 0; i < files.size(); i++) {
            names[i] = label(files.get(i));
        }
        return new AlertDialog.Builder(activity)
                .setTitle(storage.isDerivedMode() ? "本地回溯任务(外置)" : "本地回溯任务(内置)")
                .setItems(names, (dialog, which) -> {
                    TaskPlayback task = storage.loadTask(files.get(which));
                    if (task == null) {
                        ToastUtil.toast("回溯文件无法读取");
                        return;
                    }
                    ReplayPlayback.getUniqueInstance().loadTask(task);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static String label(File file) {
        String name = file.getName().replace(".json", "");
        try {
            return TimeUtil.getChineseTime(Long.parseLong(name));
        } catch (NumberFormatException e) {
            return name;
        }
    }
}
