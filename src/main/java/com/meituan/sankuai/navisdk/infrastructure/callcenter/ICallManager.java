package com.meituan.sankuai.navisdk.infrastructure.callcenter;

/**
 * Where the SDK's managers find each other: one instance per type.
 */
public interface ICallManager {

    /**
     * @return the instance registered for the type, or null
     */
    <T> T get(Class<T> clazz);

    <T> void register(Class<T> clazz, T instance);
}
