package com.meituan.banma.shadow.dao;

/**
 * 键值存储接口
 */
public interface ISharePreferences {

    void putString(String key, String value);

    String getString(String key, String defaultValue);

    void putInt(String key, int value);

    int getInt(String key, int defaultValue);

    void putLong(String key, long value);

    long getLong(String key, long defaultValue);

    void putFloat(String key, float value);

    float getFloat(String key, float defaultValue);

    void putBoolean(String key, boolean value);

    boolean getBoolean(String key, boolean defaultValue);

    void remove(String key);

    boolean contains(String key);
}
