package com.meituan.sankuai.navisdk.playback;

import android.text.TextUtils;

import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.playback.data.TaskPlayback;

/**
 * Playback state shared by the SDK: whether playback is on and playing, and the recorded task
 * waiting to be replayed.
 */
public class PlaybackConstants {
    private static volatile boolean sEnabled;
    private static volatile boolean sIsPlayingBack;
    /** The recorded task the next replay consumes, or null. */
    public static volatile TaskPlayback sTaskPlaybackToConsume;

    private PlaybackConstants() {
    }

    public static boolean isEnabled() {
        return sEnabled;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static boolean isIsPlayingBack() {
        return sIsPlayingBack;
    }

    public static void setIsPlayingBack(boolean isPlayingBack) {
        sIsPlayingBack = isPlayingBack;
    }

    /**
     * @return whether the task was recorded with the engine version running now, so its recorded
     * server answers can stand in for live ones
     */
    public static boolean isPlayBackDataVersionMatch(TaskPlayback task) {
        if (task == null || task.versionInfo == null || TextUtils.isEmpty(task.versionInfo.naviEngineVersion)) {
            return false;
        }
        return TextUtils.equals(task.versionInfo.naviEngineVersion, Navigator.getInstance().getNaviEngineVersion());
    }

    /**
     * @return the name of a navigation type: 1 real navigation, 2 simulated drive
     */
    public static String NaviTypeToStr(int naviType) {
        switch (naviType) {
            case 1:
                return "真实导航";
            case 2:
                return "模拟导航";
            default:
                return "未知导航类型(" + naviType + ")";
        }
    }

    public static boolean isUploadWhenFinishEnable() {
        return PlaybackHornConfig.isUploadWhenFinish();
    }

    public static boolean isUploadErrorNavWhenFinishEnable() {
        return PlaybackHornConfig.isUploadErrorNavWhenFinish();
    }
}
