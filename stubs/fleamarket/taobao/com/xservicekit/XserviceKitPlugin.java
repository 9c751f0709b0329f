/*
 * Stand-in for the XServiceKit Flutter plugin: its own channel only carries the service
 * messages that the app's channels already route, so registering just claims the plugin.
 */
package fleamarket.taobao.com.xservicekit;

import io.flutter.plugin.common.PluginRegistry;

public final class XserviceKitPlugin {

    private XserviceKitPlugin() {
    }

    public static void registerWith(PluginRegistry.Registrar registrar) {
        // nothing beyond the registration itself
    }
}
