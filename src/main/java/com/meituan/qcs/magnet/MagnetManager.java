package com.meituan.qcs.magnet;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The service registry that joins modules without compile-time links: a module asks for an
 * interface and gets the implementation another module declared for it.
 * <p>
 * Implementations are declared as standard service entries
 * ({@code META-INF/services/<interface name>}, one implementation class a line) and are made
 * once, on first request, through their public no-argument constructor. Code may also register
 * an instance directly. Each implementation is known under a key: the one it was registered
 * with, else its simple class name. A failure while loading goes to the error handler given to
 * {@link #init}; the request then answers {@code null} (or an empty list).
 */
public class MagnetManager {

    /** Receives failures of the service loader. */
    public interface ErrorHandler {
        void onError(Throwable throwable);
    }

    private static volatile Context sContext;
    private static volatile ErrorHandler sErrorHandler;
    private static final Map<Class<?>, Map<String, Object>> SERVICES = new ConcurrentHashMap<>();

    private MagnetManager() {
    }

    public static void init(Context context, ErrorHandler errorHandler) {
        sContext = context == null ? null : context.getApplicationContext();
        sErrorHandler = errorHandler;
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isInitialized() {
        return sContext != null;
    }

    public static <T> void register(Class<T> service, T implementation) {
        if (implementation != null) {
            register(service, implementation.getClass().getSimpleName(), implementation);
        }
    }

    public static synchronized <T> void register(Class<T> service, String key, T implementation) {
        if (service == null || implementation == null) {
            return;
        }
        Map<String, Object> map = load(service);
        map.put(key == null ? implementation.getClass().getSimpleName() : key, implementation);
    }

    public static synchronized void unregister(Class<?> service) {
        SERVICES.remove(service);
    }

    /** The first implementation of {@code service}, or {@code null} when none is declared. */
    public static <T> T getService(Class<T> service) {
        if (service == null) {
            return null;
        }
        Map<String, Object> map = load(service);
        synchronized (map) {
            Iterator<Object> iterator = map.values().iterator();
            return iterator.hasNext() ? service.cast(iterator.next()) : null;
        }
    }

    /** The implementation of {@code service} known under {@code key}, or {@code null}. */
    public static <T> T getService(Class<T> service, String key) {
        if (service == null) {
            return null;
        }
        if (key == null) {
            return getService(service);
        }
        Object found = load(service).get(key);
        return found == null ? null : service.cast(found);
    }

    /** Every implementation of {@code service}, in declaration order. */
    public static <T> List<T> getServices(Class<T> service) {
        if (service == null) {
            return Collections.emptyList();
        }
        List<T> list = new ArrayList<>();
        Map<String, Object> map = load(service);
        synchronized (map) {
            for (Object o : map.values()) {
                list.add(service.cast(o));
            }
        }
        return list;
    }

    private static synchronized Map<String, Object> load(Class<?> service) {
        Map<String, Object> map = SERVICES.get(service);
        if (map != null) {
            return map;
        }
        map = Collections.synchronizedMap(new LinkedHashMap<>());
        ClassLoader classLoader = service.getClassLoader() != null ? service.getClassLoader() : MagnetManager.class.getClassLoader();
        try {
            Iterator<?> iterator = ServiceLoader.load(service, classLoader).iterator();
            while (true) {
                try {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Object implementation = iterator.next();
                    map.put(implementation.getClass().getSimpleName(), implementation);
                } catch (ServiceConfigurationError error) {
                    report(error);
                }
            }
        } catch (RuntimeException | LinkageError e) {
            report(e);
        }
        SERVICES.put(service, map);
        return map;
    }

    private static void report(Throwable throwable) {
        ErrorHandler handler = sErrorHandler;
        if (handler != null) {
            handler.onError(throwable);
        }
    }
}
