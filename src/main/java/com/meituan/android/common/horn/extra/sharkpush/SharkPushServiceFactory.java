package com.meituan.android.common.horn.extra.sharkpush;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Makes the push service of the config center. Pushes arrive through {@link #dispatch} (the push
 * channel calls it with the changed key).
 */
public final class SharkPushServiceFactory {

    private static final SharkPushServiceFactory INSTANCE = new SharkPushServiceFactory();

    private final List<ISharkPushService.Listener> listeners = new CopyOnWriteArrayList<>();

    public static SharkPushServiceFactory getInstance() {
        return INSTANCE;
    }

    public ISharkPushService create() {
        return listener -> {
            if (listener != null) {
                listeners.add(listener);
            }
        };
    }

    public void dispatch(String key) {
        for (ISharkPushService.Listener listener : listeners) {
            listener.onPush(key);
        }
    }
}
