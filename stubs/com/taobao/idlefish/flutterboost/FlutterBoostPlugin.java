/*
 * Stand-in for the FlutterBoost plugin (page routing between native and Flutter). With no
 * Flutter engine there are no Flutter pages; registering just claims the plugin.
 */
package com.taobao.idlefish.flutterboost;

import io.flutter.plugin.common.PluginRegistry;

public final class FlutterBoostPlugin {

    private FlutterBoostPlugin() {
    }

    public static void registerWith(PluginRegistry.Registrar registrar) {
        // nothing beyond the registration itself
    }
}
