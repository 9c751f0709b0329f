package com.sankuai.xm.ui.manager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Screens of the IM UI that offer a service to the others, by name.
 */
public final class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();
    private final Map<String, Object> services = new LinkedHashMap<>();

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String name, Object service) {
        services.put(name, service);
    }

    public synchronized void unregister(String name) {
        services.remove(name);
    }

    /** The registered services of a type. */
    public synchronized <T> List<T> find(Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Object o : services.values()) {
            if (type.isInstance(o)) {
                list.add(type.cast(o));
            }
        }
        return list;
    }
}
