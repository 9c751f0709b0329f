package com.meituan.qcs.r.module.flutter.api;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * Opens Flutter pages by page name, with the statistics cid of the page and optional page
 * arguments. Found through the ServiceManager; without it the callers open their native pages.
 */
public interface IFlutterRouter {

    void startFlutterActivity(Context context, String pageName, String cid);

    void startFlutterActivity(Context context, String pageName, String cid, Map<String, Object> params);

    Intent getFlutterIntent(Context context, String pageName, String cid);

    Intent getFlutterIntent(Context context, String pageName, String cid, Map<String, Object> params);
}
