package com.meituan.sankuai.navisdk.infrastructure.callcenter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry of the SDK's managers (engine wrapper, route planning, location, TTS, horn, ...).
 * Each manager is registered under the type callers ask for, usually its interface.
 */
public class CallManager implements ICallManager {

    private final ConcurrentHashMap<Class<?>, Object> mInstances = new ConcurrentHashMap<>();

    @Override
    public <T> T get(Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        Object instance = mInstances.get(clazz);
        return instance == null ? null : clazz.cast(instance);
    }

    @Override
    public <T> void register(Class<T> clazz, T instance) {
        if (clazz == null) {
            return;
        }
        if (instance == null) {
            mInstances.remove(clazz);
        } else {
            mInstances.put(clazz, instance);
        }
    }

    public void clear() {
        mInstances.clear();
    }
}
