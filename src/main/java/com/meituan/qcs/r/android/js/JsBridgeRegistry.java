package com.meituan.qcs.r.android.js;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The JS bridge methods the app offers to its web pages, by name and handler class name.
 */
public final class JsBridgeRegistry {

    private static final Map<String, String> HANDLERS = new ConcurrentHashMap<>();

    private JsBridgeRegistry() {
    }

    public static void init(Context context) {
        // The app's own methods are in the namespace its web page adds to the bridge ("qcsr").
        HANDLERS.put("qcsr.openTenantScheme", "com.meituan.qcs.r.android.hack.OpenTenantSchemeJsHandler");
        HANDLERS.put("qcsr.jumpToTenantScheme", "com.meituan.qcs.r.android.hack.JumpToTenantSchemeJsHandler");
        HANDLERS.put("knb.share", "com.meituan.qcs.r.android.ui.webview.ShareJsHandler");
    }

    /** The handler class of a bridge method, or null. */
    public static String getHandler(String method) {
        return method == null ? null : HANDLERS.get(method);
    }
}
