/*
 * Lets Dart call native services over the method channel "qcs.r.methodchannel", and lets native
 * code call into Dart on the same channel. register() must run first: it registers the native
 * service handlers through QcsrServiceRegister and then creates the channel, and until then
 * invokeMethod does nothing. Each incoming call is handed by method name to
 * QcsrServiceMessageFacade, and its success, error or not-implemented outcome is posted back to
 * the Flutter result on the UI thread. Any throwable escaping dispatch becomes an "error" reply,
 * is logged and is reported as "plugin_crash".
 */
package com.meituan.qcs.r.module.flutter.plugins;

import android.support.annotation.NonNull;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.flutter.report.FlutterReportClient;
import com.meituan.qcs.r.module.flutter.utils.Utils;

import fleamarket.taobao.com.xservicekit.handler.e;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * 提供调用原生方法的能力
 */
public class QcsrPageChannel implements MethodChannel.MethodCallHandler {
    private static final String METHOD_CHANNEL_NAME = "qcs.r.methodchannel";

    private static final String TAG = "Flutter-QcsrPageChannel";
    /**
     * Null until register() runs; a later register() replaces it with a new channel on the new
     * registrar's messenger.
     */
    private MethodChannel methodChannel;

    public static QcsrPageChannel getInstance() {
        return INSTANCE;
    }

    /**
     * Created when the class loads, so every getInstance() caller shares this one channel field.
     */
    private static QcsrPageChannel INSTANCE  = new QcsrPageChannel();

    public void register(PluginRegistry.Registrar registrar) {
        QcsrServiceRegister.register();
        methodChannel = new MethodChannel(registrar.messenger(), METHOD_CHANNEL_NAME);
        methodChannel.setMethodCallHandler(this);
    }

    /*
     * Flutter侧的MethodCallHandler接收消息
     */
    public void invokeMethod(@NonNull String methodName, Object arguments, @NonNull MethodChannel.Result callback) {
        // A call made before register() is dropped silently and its callback is never invoked.
        if (methodChannel != null) {
            Logger.log(TAG, "invokeMethod,methodName:" + methodName);
            methodChannel.invokeMethod(methodName, arguments, callback);
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        try {
            handleMethodCall(call, result);
        } catch (Throwable e) {
            // Replying here completes the pending Dart call with a platform error instead of
            // leaving it waiting for a reply that will not come.
            result.error("error", e.getMessage(), null);
            e.printStackTrace();
            Logger.e(TAG, "msg:" + e.getMessage());
            FlutterReportClient.reportException(QcsrPageChannel.class, "plugin_crash", e.getMessage());
        }
    }

    /*
     * Flutter -> 原生的Service调用，结果在UI线程回传
     */
    private void handleMethodCall(MethodCall call, final MethodChannel.Result result) {
        // Null input is only logged and reported; execution continues, so a null call throws at
        // its first field access below and ends up in the catch in onMethodCall.
        if (result == null || call == null) {
            Logger.e(TAG, "onMethodCall result is error");
            Sniffer.getInstance().report("qcs_r", "flutter_module_method_channel", "result_null");
        }
        // Every method except "cat" (any letter case) is counted under its own key, e.g. a call
        // named "env" is counted as "qcs.r.flutter.methodchannel.env" with value 1.
        if (shouldReport(call)) {
            FlutterReportClient.reportCommand("qcs.r.flutter.methodchannel." + call.method, 1);
        }
        Logger.log(TAG, "method:" + call.method);
        // Each callback branch posts its reply to the UI thread, because Flutter channel results
        // must be delivered on the platform thread whichever thread the handler answers from.
        QcsrServiceMessageFacade.getInstance().invoke(call.method, call.arguments, new e() {
            @Override
            public void success(final Object value) {
                Utils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the null check at the top only logs and does not
                        // stop the dispatch.
                        if(result != null) {
                            result.success(value);
                        }
                    }
                });
            }

            @Override
            public void error(final String code, final String message, final Object object) {
                Utils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if(result != null) {
                            result.error(code, message, object);
                        }
                    }
                });
            }

            @Override
            public void notImplemented() {
                Utils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if(result != null){
                            result.notImplemented();
                        }
                    }
                });
            }
        });
    }

    private boolean shouldReport(@NonNull MethodCall methodCall) {
        return !"cat".equalsIgnoreCase(methodCall.method);
    }
}
