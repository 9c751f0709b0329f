package com.meituan.sankuai.navisdk.playback;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

import org.json.JSONObject;

/**
 * The mt_navi_playback horn switch: whether sessions are recorded for playback. The cached value
 * applies at once, a network answer replaces it.
 */
public class PlaybackHornConfig {
    public static final String MT_NAVI_PLAYBACK = "mt_navi_playback";

    private static volatile boolean sGatherEnable;
    private static volatile boolean sUploadWhenFinish;
    private static volatile boolean sUploadErrorNavWhenFinish;

    private PlaybackHornConfig() {
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        parse(true, Horn.accessCache(MT_NAVI_PLAYBACK));
        Horn.register(MT_NAVI_PLAYBACK, new HornCallback() {
            @Override
            public void onChanged(boolean enable, String result) {
                parse(enable, result);
            }
        });
    }

    private static void parse(boolean enable, String result) {
        if (!enable || TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            sGatherEnable = json.optBoolean("enable", false);
            sUploadWhenFinish = json.optBoolean("uploadWhenFinish", false);
            sUploadErrorNavWhenFinish = json.optBoolean("uploadErrorNavWhenFinish", false);
        } catch (Exception ignore) {
            // a broken payload keeps the last value
        }
    }

    public static boolean isGatherEnable() {
        return sGatherEnable;
    }

    /** whether each finished navigation's recording is uploaded */
    public static boolean isUploadWhenFinish() {
        return sUploadWhenFinish;
    }

    /** whether a navigation that ended in error has its recording uploaded */
    public static boolean isUploadErrorNavWhenFinish() {
        return sUploadErrorNavWhenFinish;
    }
}
