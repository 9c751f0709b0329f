package com.sankuai.xm.matrix;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.network.setting.EnvType;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's configuration values for the chosen environment and app id. Values are strings by
 * key; per-app keys are "<key>_<appId>".
 */
public final class MatrixConfig {
    public static ChangeQuickRedirect patchRedirect;

    private static final MatrixConfig INSTANCE = new MatrixConfig();

    public boolean initialized;
    private EnvType env = EnvType.ENV_RELEASE;
    private short code;
    private final Map<String, String> values = new HashMap<>();

    private MatrixConfig() {
    }

    public static MatrixConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void applyEnv(EnvType type) {
        this.env = type == null ? EnvType.ENV_RELEASE : type;
        values.put("env", env.name());
    }

    public synchronized EnvType getEnv() {
        return env;
    }

    public synchronized void setCode(short code) {
        this.code = code;
    }

    public synchronized short getCode() {
        return code;
    }

    /** The network configuration key of an app id. */
    public String keyFor(int appId) {
        return MatrixKeys.NET_CONFIG + "_" + appId;
    }

    public synchronized String getString(String key) {
        return values.get(key);
    }

    public synchronized void put(String key, String value) {
        values.put(key, value);
    }
}
