package com.meituan.sankuai.navisdk_playback.select;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.sankuai.navisdk.playback.PlaybackStorage;
import com.meituan.sankuai.navisdk.playback.data.TaskPlayback;
import com.meituan.sankuai.navisdk.setting.SettingStorage;
import com.meituan.sankuai.navisdk.utils.GsonUtil;
import com.meituan.sankuai.navisdk_playback.ReplayPlayback;
import com.meituan.sankuai.navisdk_playback.select.data.DeviceItem;
import com.meituan.sankuai.navisdk_ui.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tasks kept on the playback server (its base URL is the setting "playback_server_base_url"):
 * the collected ones ("playback/collect") or a device's ("playback/tasks?uuid="). Each list item
 * is {"name", "url"}; the one picked is downloaded, kept locally and loaded for replay. Also the
 * choice of the local storage (internal or external) whose tasks are listed.
 */
public class OnlinePlaybackTaskDialog {
    public static final String KEY_SERVER_BASE_URL = "playback_server_base_url";

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private OnlinePlaybackTaskDialog() {
    }

    public static void showOnlineCollectTaskList(Activity activity) {
        HttpUrl url = endpoint("playback/collect");
        if (url != null) {
            showList(activity, "在线收藏回溯", url);
        }
    }

    public static void showOnlineTaskList(Activity activity, DeviceItem deviceItem) {
        HttpUrl url = endpoint("playback/tasks");
        if (url != null) {
            showList(activity, "本设备在线任务", url.newBuilder().addQueryParameter("uuid", deviceItem == null ? "" : deviceItem.uuid).build());
        }
    }

    /** Picks the local storage (internal or external), then lists its tasks. */
    public static void showRootPathDirDialog(final Activity activity) {
        if (activity == null) {
            return;
        }
        final PlaybackStorage storage = PlaybackStorage.getInstance(activity);
        new AlertDialog.Builder(activity)
                .setTitle("回溯文件目录")
                .setSingleChoiceItems(new String[]{"内置", "外置"}, storage.isDerivedMode() ? 1 : 0, (dialog, which) -> {
                    storage.setIsDerivedMode(which == 1);
                    SettingStorage.setBoolean("sp_key_playback_storage_is_derived_mode", which == 1);
                    dialog.dismiss();
                    LocalPlaybackTaskDialog.showLocalPlaybackList(activity);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static HttpUrl endpoint(String path) {
        String base = SettingStorage.getString(KEY_SERVER_BASE_URL, "");
        HttpUrl baseUrl = TextUtils.isEmpty(base) ? null : HttpUrl.parse(base);
        if (baseUrl == null) {
            ToastUtil.toast("未设置回溯服务地址");
            return null;
        }
        return baseUrl.resolve(path);
    }

    private static void showList(final Activity activity, final String title, HttpUrl url) {
        HTTP.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> ToastUtil.toast("获取回溯列表失败: " + e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final List<String[]> items = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(response.body().string());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        items.add(new String[]{item.optString("name"), item.optString("url")});
                    }
                } catch (Exception e) {
                    MAIN.post(() -> ToastUtil.toast("回溯列表无法读取"));
                    return;
                } finally {
                    response.close();
                }
                MAIN.post(() -> showItems(activity, title, items));
            }
        });
    }

    private static void showItems(final Activity activity, String title, final List<String[]> items) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (items.isEmpty()) {
            ToastUtil.toast("没有在线回溯任务");
            return;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i)[0];
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(names, (dialog, which) -> download(activity, items.get(which)[1]))
                .setNegativeButton("取消", null)
                .show();
    }

    private static void download(final Activity activity, String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            ToastUtil.toast("回溯地址无效");
            return;
        }
        HTTP.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> ToastUtil.toast("下载回溯失败: " + e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final TaskPlayback task;
                try {
                    task = GsonUtil.fromJson(response.body().string(), TaskPlayback.class);
                } finally {
                    response.close();
                }
                if (task == null) {
                    MAIN.post(() -> ToastUtil.toast("回溯文件无法读取"));
                    return;
                }
                try {
                    PlaybackStorage.getInstance(activity).saveTask(task);
                } catch (IOException e) {
                    // still replayable from memory
                }
                MAIN.post(() -> ReplayPlayback.getUniqueInstance().loadTask(task));
            }
        });
    }
}
