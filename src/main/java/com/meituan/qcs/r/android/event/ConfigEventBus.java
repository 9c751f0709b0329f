package com.meituan.qcs.r.android.event;

import android.os.Handler;
import android.os.Looper;

import com.meituan.qcs.r.android.config.ConfigManager;
import com.meituan.qcs.r.android.model.workbench.WorkMessage;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.ApiSubscriber;
import com.meituan.qcs.r.android.network.api.IRiderService;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Refreshes the app configuration and the workbench message badge on a timer while the driver is
 * at work (the workbench starts the timer: first run after 2 s, then every 10 min). Registered
 * {@link MessageBadgeListener}s hear each badge on the main thread.
 */
public class ConfigEventBus {

    public static ChangeQuickRedirect patchRedirect;

    private static final ConfigEventBus INSTANCE = new ConfigEventBus();

    /** True while the timer runs. */
    public boolean started;
    public Timer timer;
    public ConfigEventBusTimerTask timerTask;

    private final List<Object> listeners = new ArrayList<>();

    ConfigEventBus() {
    }

    public static ConfigEventBus getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(Object listener) {
        listeners.remove(listener);
    }

    public synchronized void clear() {
        listeners.clear();
    }

    public synchronized List<Object> getListeners() {
        return new ArrayList<>(listeners);
    }

    /** One timer run: asks for a fresh configuration and recounts the workbench messages. */
    public void refresh() {
        ConfigManager.getInstance().refresh();
        ApiClient.getInstance().create(IRiderService.class).getAllMessage().subscribe(new ApiSubscriber<List<WorkMessage>>() {
            @Override
            public void onSuccess(List<WorkMessage> messages) {
                int count = messages == null ? 0 : messages.size();
                postBadge(count, count > 0 ? String.valueOf(count) : null);
            }
        });
    }

    /** Tells every registered badge listener, on the main thread. */
    public void postBadge(final int count, final String text) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Object listener : getListeners()) {
                if (listener instanceof MessageBadgeListener) {
                    ((MessageBadgeListener) listener).onBadgeChanged(count, text);
                }
            }
        });
    }

    /** Cancels the timer; a later start schedules a new one. */
    public synchronized void stop() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        started = false;
    }
}
