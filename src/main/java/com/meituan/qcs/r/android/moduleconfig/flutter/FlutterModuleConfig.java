package com.meituan.qcs.r.android.moduleconfig.flutter;

/**
 * The Flutter module's settings, read once at start-up from the switch.
 */
public final class FlutterModuleConfig {

    private static final FlutterModuleConfig INSTANCE = new FlutterModuleConfig();

    private volatile boolean enabled;

    public static FlutterModuleConfig getInstance() {
        return INSTANCE;
    }

    public void init() {
        enabled = FlutterSwitch.isEnabled();
    }

    public boolean isEnabled() {
        return enabled;
    }
}
