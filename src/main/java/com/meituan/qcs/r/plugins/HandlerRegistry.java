package com.meituan.qcs.r.plugins;

import com.meituan.qcs.r.module.flutter.plugins.QcsrServiceMessageFacade;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import xservicekit.handler.c_2;
import xservicekit.handler.e;

/**
 * Flutter channel handlers by service and message name, also handed to the app's Flutter service
 * facade (QcsrServiceMessageFacade). A message goes to the handler that
 * registered its name under that service; a later registration of the same name replaces it.
 */
public class HandlerRegistry {
    private static final HandlerRegistry INSTANCE = new HandlerRegistry();

    private final Map<String, c_2<?>> handlers = new ConcurrentHashMap<>();

    public static HandlerRegistry getInstance() {
        return INSTANCE;
    }

    public HandlerRegistry register(c_2<?> handler) {
        if (handler == null || handler.b() == null) {
            return this;
        }
        for (String name : handler.b()) {
            handlers.put(key(handler.c(), name), handler);
        }
        // Flutter's method calls reach the handlers through the app's service facade.
        QcsrServiceMessageFacade.getInstance().registerHandler(handler);
        return this;
    }

    public c_2<?> find(String service, String name) {
        return handlers.get(key(service, name));
    }

    /** Hands the message to its handler; false when no handler registered the name. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean dispatch(String service, String name, Map args, e callback) {
        c_2 handler = find(service, name);
        return handler != null && handler.a(name, args, callback);
    }

    private static String key(String service, String name) {
        return service + "#" + name;
    }
}
