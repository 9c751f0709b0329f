package com.meituan.banma.bioassay;

import android.os.SystemClock;

/**
 * 动作过程中的提示：按检查状态给出提示文案和提示音类型，两次提示至少间隔 MIN_INTERVAL_MS
 */
public class ActionPrompter {

    public static final int STATE_OK = 0;
    public static final int STATE_NO_FACE = 1;
    public static final int STATE_PHONE_MOVING = 2;
    public static final int STATE_MULTI_FACE = 3;
    public static final int STATE_TOO_DARK = 4;

    private static final long MIN_INTERVAL_MS = 2000;

    private long lastPromptTime;

    public String getTip(int actionCheckState) {
        switch (actionCheckState) {
            case STATE_NO_FACE:
                return "请将脸部对准取景框";
            case STATE_PHONE_MOVING:
                return "请保持手机稳定";
            case STATE_MULTI_FACE:
                return "请确保只有一张人脸";
            case STATE_TOO_DARK:
                return "光线太暗，请到明亮处";
            default:
                return "";
        }
    }

    /**
     * 距上次提示已超过最小间隔时返回 true，并记作一次提示
     */
    public boolean canPrompt() {
        long now = SystemClock.elapsedRealtime();
        if (lastPromptTime != 0 && now - lastPromptTime < MIN_INTERVAL_MS) {
            return false;
        }
        lastPromptTime = now;
        return true;
    }

    /**
     * 提示音类型（播放时再加 10，对应 SOUND_TYPE_11~14）
     */
    public int getSoundType(int actionCheckState) {
        return actionCheckState;
    }
}
