package com.meituan.qcs.r.plugins.data;

import com.meituan.qcs.r.module.flutter.data.DataTransportManager;

/**
 * Native data for the Flutter side: once the engine exists, the data sources (config, Horn,
 * dynamic texts) start collecting, so that they can be replayed when the channel connects.
 */
public final class PluginDataManager {

    private static final PluginDataManager INSTANCE = new PluginDataManager();

    private PluginDataManager() {
    }

    public static PluginDataManager getInstance() {
        return INSTANCE;
    }

    public void onFlutterEngineCreated() {
        DataTransportManager.getInstance().start();
    }
}
