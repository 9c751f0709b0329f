package com.meituan.qcs.android.navi;

import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.navi.base.listener.NaviMapListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The traffic layer of a navigation view's map: switches it and tells the listeners.
 */
public class NaviTrafficManager {
    private final QcsMap map;
    private final List<NaviMapListener> listeners = new CopyOnWriteArrayList<>();

    public NaviTrafficManager(QcsMap map) {
        this.map = map;
    }

    public void addTrafficListener(NaviMapListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeTrafficListener(NaviMapListener listener) {
        listeners.remove(listener);
    }

    public boolean isTrafficEnabled() {
        return map != null && map.isTrafficEnabled();
    }

    public void setTrafficEnabled(boolean enabled) {
        if (map != null) {
            map.setTrafficEnabled(enabled);
        }
        for (NaviMapListener listener : listeners) {
            listener.onTrafficSwitch(enabled);
        }
    }
}
