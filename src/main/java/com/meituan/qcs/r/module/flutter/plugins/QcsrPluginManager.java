/*
 * Registers both Flutter bridges on one registrar: the method channel first, which also registers
 * the native handlers, then the event channel.
 */
package com.meituan.qcs.r.module.flutter.plugins;

import io.flutter.plugin.common.PluginRegistry;

public class QcsrPluginManager {

    public static void registerWith(PluginRegistry.Registrar registrar) {
        QcsrPageChannel.getInstance().register(registrar);
        QcsrPageObserver.getInstance().register(registrar);
    }
}
