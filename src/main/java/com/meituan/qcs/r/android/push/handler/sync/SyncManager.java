package com.meituan.qcs.r.android.push.handler.sync;

import android.os.Handler;
import android.os.Looper;

import com.meituan.qcs.r.android.order.state.holder.OrderStateHolder;

/**
 * 指派模式下的订单状态同步：开始后立即并每隔 {@link #INTERVAL} 毫秒向服务端同步一次进行中订单。
 */
public final class SyncManager {

    public static final long INTERVAL = 30000L;

    private static final SyncManager INSTANCE = new SyncManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable syncTask = new Runnable() {
        @Override
        public void run() {
            OrderStateHolder.getInstance().refresh();
            handler.postDelayed(this, INTERVAL);
        }
    };
    private boolean running;

    private SyncManager() {
    }

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        handler.post(syncTask);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(syncTask);
    }

    public boolean isRunning() {
        return running;
    }
}
