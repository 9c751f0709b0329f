package com.meituan.passport.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down the wait before another SMS code may be asked for the same number: onTick gets the
 * seconds left once a second, starting with the full count, then onFinish.
 */
public class SmsCountdown {
    public interface Listener {
        void onTick(int leftSecond);

        void onFinish();
    }

    private final String mobile;
    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int seconds = 60;
    private int left;
    private String tag;

    public SmsCountdown(String mobile, Listener listener) {
        this.mobile = mobile;
        this.listener = listener;
    }

    public void setCountdownSeconds(int seconds) {
        this.seconds = seconds;
    }

    /**
     * Starts counting; tag names the page, so one page's countdown does not stop another's.
     */
    public void start(String tag) {
        this.tag = tag;
        handler.removeCallbacksAndMessages(null);
        left = seconds;
        tick();
    }

    private void tick() {
        if (left <= 0) {
            listener.onFinish();
            return;
        }
        listener.onTick(left);
        left--;
        handler.postDelayed(this::tick, 1000L);
    }
}
