package com.meituan.sankuai.navisdk_playback;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Settings of the playback panel, kept in the default preferences under the keys the panel
 * stores them with: which replayed layers are shown, fast mode, the QCS (ride-hailing) setup and
 * the custom fast-forward step (ms).
 */
public class Constants {
    public static volatile boolean isFastMode;
    public static volatile boolean isFastSeekAutoZoom = true;
    public static volatile boolean isQCSMode;
    public static volatile boolean isPolylineVisible = true;
    public static volatile boolean isTTSVisible = true;
    public static volatile boolean isNaviPathVisible = true;
    public static volatile boolean isRoadConditionVisible = true;
    public static volatile boolean isRLinkVisible = true;
    public static volatile boolean isOverViewVisible = true;
    public static volatile boolean isIssueVisible = true;
    public static volatile boolean isPlayNaviManualVisible = true;
    public static volatile boolean isWayPointVisible = true;
    public static volatile boolean isParallelVisible = true;
    public static volatile boolean isMultiPathVisible = true;
    public static volatile boolean isDarkModeVisible = true;
    public static volatile int sFastForward = 30000;

    private Constants() {
    }

    /** Loads the stored settings (the defaults above where none is stored). */
    public static void updatePref(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        isFastMode = sp.getBoolean("isFastMode", isFastMode);
        isFastSeekAutoZoom = sp.getBoolean("is_fast_seek_auto_zoom", isFastSeekAutoZoom);
        isQCSMode = sp.getBoolean("is_qcs_mode", isQCSMode);
        isPolylineVisible = sp.getBoolean("polyline_visible", isPolylineVisible);
        isTTSVisible = sp.getBoolean("tts_visible", isTTSVisible);
        isNaviPathVisible = sp.getBoolean("is_play_navi_path_visible", isNaviPathVisible);
        isRoadConditionVisible = sp.getBoolean("road_condition_visible", isRoadConditionVisible);
        isRLinkVisible = sp.getBoolean("rlink_visible", isRLinkVisible);
        isOverViewVisible = sp.getBoolean("overview_visible", isOverViewVisible);
        isIssueVisible = sp.getBoolean("issue_visible", isIssueVisible);
        isPlayNaviManualVisible = sp.getBoolean("is_play_navi_manual_visible", isPlayNaviManualVisible);
        isWayPointVisible = sp.getBoolean("is_play_navi_waypoint_visible", isWayPointVisible);
        isParallelVisible = sp.getBoolean("parallel_visible", isParallelVisible);
        isMultiPathVisible = sp.getBoolean("multi_path_visible", isMultiPathVisible);
        isDarkModeVisible = sp.getBoolean("dark_mode_visible", isDarkModeVisible);
        sFastForward = sp.getInt("FastForwardMS", sFastForward);
    }
}
