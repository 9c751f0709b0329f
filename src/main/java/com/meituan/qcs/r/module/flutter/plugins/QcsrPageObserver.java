/*
 * Pushes native maps to Dart over the event channel "qcs.r.eventchannel". The stored sink is set
 * when Dart starts listening and cleared when it cancels, and publish() forwards a map only while
 * a sink is attached, so events published with no listener are dropped but still counted.
 */
package com.meituan.qcs.r.module.flutter.plugins;

import android.support.annotation.NonNull;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.flutter.inter.IFlutterHook;
import com.meituan.qcs.r.module.flutter.report.FlutterReportClient;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

/**
 * 提供原生向Flutter发送消息的能力
 */
public class QcsrPageObserver implements EventChannel.StreamHandler {
    private static final String EVENT_NAME = "qcs.r.eventchannel";
    private EventChannel eventChannel;
    private EventChannel.EventSink eventSink;
    private IFlutterHook mFlutterHook;

    /**
     * Created when the class loads, so the ServiceLocator lookup in the constructor runs at that
     * moment.
     */
    private static QcsrPageObserver  INSTANCE = new QcsrPageObserver();

    public QcsrPageObserver() {
        mFlutterHook = ServiceLocator.getService(IFlutterHook.class);
    }

    public static QcsrPageObserver getInstance() {
        return INSTANCE;
    }

    public void register(@NonNull PluginRegistry.Registrar registrar) {
        eventChannel = new EventChannel(registrar.messenger(), EVENT_NAME);
        eventChannel.setStreamHandler(this);
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        // Only the latest sink is kept; a second listen replaces the first.
        eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        eventSink = null;
    }

    /**
     * 原生 发送消息给 Flutter(混合栈)
     */
    public void publish(Map<String, Object> map) {
        if (eventSink != null) {
            eventSink.success(map);
        }
        // Counted with value 0 on every publish, whether or not a sink received the map.
        FlutterReportClient.reportCommand("qcs.r.plugin.flutter.eventchannel", 0);
    }
}
