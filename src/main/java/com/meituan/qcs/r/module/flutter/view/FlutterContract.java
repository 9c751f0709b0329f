package com.meituan.qcs.r.module.flutter.view;

import java.util.Map;

/**
 * Contract of a page hosting a Flutter view: it receives the statistics events its Flutter
 * content reports (click "MC" and view "MV", each with a bid and custom values).
 */
public interface FlutterContract {

    interface IView {
        void onStaticsMCEvent(String bid, Map<String, Object> custom);

        void onStaticsMVEvent(String bid, Map<String, Object> custom);
    }
}
