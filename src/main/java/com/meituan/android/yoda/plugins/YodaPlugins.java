package com.meituan.android.yoda.plugins;

/**
 * The plug-ins the app gives the verification screens.
 */
public final class YodaPlugins {

    private static final YodaPlugins INSTANCE = new YodaPlugins();

    private volatile NetEnvPlugin netEnvPlugin;

    public static YodaPlugins getInstance() {
        return INSTANCE;
    }

    public void registerNetEnvPlugin(NetEnvPlugin plugin) {
        this.netEnvPlugin = plugin;
    }

    /** The environment of the plug-in, release (1) when none is registered. */
    public int getNetEnv() {
        NetEnvPlugin plugin = netEnvPlugin;
        return plugin == null ? 1 : plugin.getNetEnv();
    }
}
