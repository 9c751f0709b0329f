/*
 * Stand-in for the Flutter engine's BinaryMessenger: the pipe between native code and Dart.
 * Here it keeps the native handlers of each channel by name, so a caller playing the Dart side
 * can reach them (see FlutterEngineStandIn).
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void setStreamHandler(String channel, EventChannel.StreamHandler handler);

    /** A native call to Dart on this channel. */
    void invokeDart(String channel, MethodCall call, MethodChannel.Result result);
}
