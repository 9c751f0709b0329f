package com.meituan.passport.plugins;

/**
 * Where the host app plugs its hooks into passport: fingerprint, network, location, image
 * loading and third-party login. Each kind holds the last hook registered.
 */
public final class PluginRegistry {

    private static final PluginRegistry INSTANCE = new PluginRegistry();

    private volatile FingerPrintHook fingerPrintHook;
    private volatile RestAdapterHook restAdapterHook;
    private volatile LocationHook locationHook;
    private volatile ImageLoader imageLoader;
    private volatile OAuthHook oAuthHook;

    private PluginRegistry() {
    }

    public static PluginRegistry getInstance() {
        return INSTANCE;
    }

    public void register(FingerPrintHook hook) {
        fingerPrintHook = hook;
    }

    public void register(RestAdapterHook hook) {
        restAdapterHook = hook;
    }

    public void register(LocationHook hook) {
        locationHook = hook;
    }

    public void register(ImageLoader loader) {
        imageLoader = loader;
    }

    public void register(OAuthHook hook) {
        oAuthHook = hook;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
