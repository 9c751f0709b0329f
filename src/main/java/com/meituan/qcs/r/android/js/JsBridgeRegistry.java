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
        HANDLERS.put("qcs.openTenantScheme", "com.meituan.qcs.r.android.hack.OpenTenantSchemeJsHandler");
        HANDLERS.put("qcs.jumpToTenantScheme", "com.meituan.qcs.r.android.hack.JumpToTenantSchemeJsHandler");
    }

    /** The handler class of a bridge method, or null. */
    public static String getHandler(String method) {
        return method == null ? null : HANDLERS.get(method);
    }
}
