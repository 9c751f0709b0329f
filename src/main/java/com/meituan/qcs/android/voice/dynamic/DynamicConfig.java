package com.meituan.qcs.android.voice.dynamic;

/**
 * The server-changeable voice settings of {@link DynamicConfigManager}, under the name some
 * configs use.
 */
public final class DynamicConfig {

    private static final DynamicConfig INSTANCE = new DynamicConfig();

    private DynamicConfig() {
    }

    public static DynamicConfig getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int defValue) {
        return DynamicConfigManager.getInstance().getInt(key, defValue);
    }
}
