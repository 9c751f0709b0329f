package com.meituan.qcs.carrier;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Carrier 单条事件：类型、名称、内容，以及会话、进程、时间和加急/本地标记。按时间排序。
 */
public class Event implements Comparable<Event> {
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("value")
    public String value;
    @Expose
    @SerializedName("sessionId")
    public String sessionId;
    @Expose
    @SerializedName("timestamp")
    public long timestamp;
    @Expose
    @SerializedName("process")
    public String process;
    @Expose
    @SerializedName("local")
    public boolean local;
    /**
     * 加急事件不等待下一个上报周期
     */
    public boolean urgent;

    private static volatile String processName;

    @Override
    public int compareTo(@NonNull Event other) {
        return timestamp < other.timestamp ? -1 : (timestamp == other.timestamp ? 0 : 1);
    }

    /**
     * 当前进程名，读取一次后缓存
     */
    public static String getProcessName() {
        if (processName != null) {
            return processName;
        }
        String name = null;
        if (Build.VERSION.SDK_INT >= 28) {
            name = android.app.Application.getProcessName();
        }
        if (name == null) {
            Context context = SessionInfoProvider.getContext();
            if (context != null) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null && am.getRunningAppProcesses() != null) {
                    int pid = Process.myPid();
                    for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                        if (info.pid == pid) {
                            name = info.processName;
                            break;
                        }
                    }
                }
            }
        }
        if (name == null) {
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/cmdline"))) {
                String line = reader.readLine();
                if (line != null) {
                    name = line.trim().replace("\u0000", "");
                }
            } catch (Exception ignored) {
                // no process name available
            }
        }
        processName = name == null ? "" : name;
        return processName;
    }
}
