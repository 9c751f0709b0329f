package com.meituan.qcsflutternavi;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcsflutternavi.controller.HideBackupRouteController;
import com.meituan.qcsflutternavi.controller.NaviViewController;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * The Flutter navigation plugin: calls on its channel drive the navigation view on screen through
 * the controller of each method ("hideBackupRoute" with a routeId hides that route).
 */
public final class QcsFlutterNaviPlugin implements MethodChannel.MethodCallHandler {
    public static final String CHANNEL_NAME = "qcs.flutter.navi";

    private static volatile NaviView sNaviView;

    public static void registerWith(PluginRegistry.Registrar registrar) {
        new MethodChannel(registrar.messenger(), CHANNEL_NAME).setMethodCallHandler(new QcsFlutterNaviPlugin());
    }

    /** The navigation view the calls act on; null when none is shown. */
    public static void setNaviView(NaviView naviView) {
        sNaviView = naviView;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        NaviView naviView = sNaviView;
        if (!"hideBackupRoute".equals(call.method) || naviView == null) {
            result.notImplemented();
            return;
        }
        NaviViewController controller = new HideBackupRouteController(naviView);
        controller.onMethodCall(call);
        controller.onDestroy();
        result.success(null);
    }
}
