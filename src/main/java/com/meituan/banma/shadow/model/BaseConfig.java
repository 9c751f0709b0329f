package com.meituan.banma.shadow.model;

/**
 * Where and how long the shadow module talks to its gateway. BASE_URL is a setting (read when the
 * service is first built).
 */
public final class BaseConfig {

    /** Seconds for connect, read and write. */
    public static final int TIMEOUT = 15;

    public static volatile String BASE_URL = "https://shadow.example/";

    private BaseConfig() {
    }
}
