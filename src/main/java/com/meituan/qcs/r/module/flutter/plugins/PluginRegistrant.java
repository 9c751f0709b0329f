/*
 * Registers the four Flutter plugins this module needs with a PluginRegistry once, then signals
 * DataTransportManager that the plugins are connected. A marker registrar keyed by this class's
 * canonical name makes every later call with the same registry return before doing anything.
 */
package com.meituan.qcs.r.module.flutter.plugins;

import com.meituan.qcs.r.module.flutter.data.DataTransportManager;
import com.taobao.idlefish.flutterboost.FlutterBoostPlugin;

import fleamarket.taobao.com.xservicekit.XserviceKitPlugin;

import io.flutter.plugin.common.PluginRegistry;

public class PluginRegistrant {
    public static void registerWith(PluginRegistry registry) {
        if (alreadyRegisteredWith(registry)) {
            return;
        }
        FlutterBoostPlugin.registerWith(registry.registrarFor("com.taobao.idlefish.flutterboost.FlutterBoostPlugin"));
        XserviceKitPlugin.registerWith(registry.registrarFor("fleamarket.taobao.com.xservicekit.XserviceKitPlugin"));
        QcsrPluginManager.registerWith(registry.registrarFor("com.meituan.qcs.r.module.flutter.plugins.QcsrPluginManager"));
        com.meituan.qcsflutternavi.QcsFlutterNaviPlugin.registerWith(registry.registrarFor("com.meituan.qcsflutternavi.QcsFlutterNaviPlugin"));
        // Reached only after all four registrations succeed, and never on a repeated call, so the
        // connect notice fires at most once per registry.
        DataTransportManager.getInstance().onPluginConnectSuccess();
    }

    private static boolean alreadyRegisteredWith(PluginRegistry registry) {
        final String key = PluginRegistrant.class.getCanonicalName();
        if (registry.hasPlugin(key)) {
            return true;
        }
        // Claims the marker key so the next call with this registry sees hasPlugin true; the
        // returned registrar is discarded and serves only as that marker.
        registry.registrarFor(key);
        return false;
    }
}
