/*
 * Stand-in for Flutter's PluginRegistry: plugins claim a key and get a Registrar with the
 * engine's messenger.
 */
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

public interface PluginRegistry {

    Registrar registrarFor(String pluginKey);

    boolean hasPlugin(String pluginKey);

    interface Registrar {
        BinaryMessenger messenger();

        Context context();

        Activity activity();
    }
}
