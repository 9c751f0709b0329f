package com.meituan.banma.bioassay.sensor;

import android.os.Handler;
import android.os.Looper;

/**
 * 检测超时计时：start 后 timeoutMs 内未 stop 即通知超时
 */
public class TimeoutSensor {

    public static final long DEFAULT_TIMEOUT_MS = 10000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TimeoutListener listener;
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            listener.onSensorTimeout();
        }
    };

    public TimeoutSensor(TimeoutListener listener) {
        this.listener = listener;
    }

    public void start(long timeoutMs) {
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, timeoutMs);
    }

    public void stop() {
        handler.removeCallbacks(timeoutTask);
    }

    public interface TimeoutListener {

        void onSensorTimeout();
    }
}
