/*
 * Stand-in for the Flutter engine as a whole (no Dart VM, no rendering): one in-process
 * messenger and plugin registry. Native plugins register their channel handlers here; the Dart
 * side is played by whoever holds the engine: callFromDart sends a method call to the native
 * handler of a channel, listenFromDart subscribes to an event channel, and setDartHandler
 * answers native calls to Dart (unanswered ones get notImplemented).
 */
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FlutterEngineStandIn implements BinaryMessenger, PluginRegistry {

    private final Context context;
    private final Activity activity;
    private final Map<String, MethodChannel.MethodCallHandler> nativeHandlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();
    private final Set<String> plugins = new HashSet<>();

    public FlutterEngineStandIn(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public synchronized void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            nativeHandlers.remove(channel);
        } else {
            nativeHandlers.put(channel, handler);
        }
    }

    @Override
    public synchronized void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) {
            streamHandlers.remove(channel);
        } else {
            streamHandlers.put(channel, handler);
        }
    }

    @Override
    public void invokeDart(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler;
        synchronized (this) {
            handler = dartHandlers.get(channel);
        }
        if (handler != null) {
            handler.onMethodCall(call, result);
        } else if (result != null) {
            result.notImplemented();
        }
    }

    /** The Dart side answers native calls on this channel with this handler. */
    public synchronized void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
        dartHandlers.put(channel, handler);
    }

    /** A call from Dart: reaches the native handler of the channel, or gets notImplemented. */
    public void callFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler;
        synchronized (this) {
            handler = nativeHandlers.get(channel);
        }
        if (handler == null) {
            result.notImplemented();
            return;
        }
        handler.onMethodCall(new MethodCall(method, arguments), result);
    }

    /** Dart starts listening on an event channel; false when no native stream is registered. */
    public boolean listenFromDart(String channel, Object arguments, EventChannel.EventSink sink) {
        EventChannel.StreamHandler handler;
        synchronized (this) {
            handler = streamHandlers.get(channel);
        }
        if (handler == null) {
            return false;
        }
        handler.onListen(arguments, sink);
        return true;
    }

    @Override
    public synchronized Registrar registrarFor(String pluginKey) {
        plugins.add(pluginKey);
        return new Registrar() {
            @Override
            public BinaryMessenger messenger() {
                return FlutterEngineStandIn.this;
            }

            @Override
            public Context context() {
                return context;
            }

            @Override
            public Activity activity() {
                return activity;
            }
        };
    }

    @Override
    public synchronized boolean hasPlugin(String pluginKey) {
        return plugins.contains(pluginKey);
    }
}
