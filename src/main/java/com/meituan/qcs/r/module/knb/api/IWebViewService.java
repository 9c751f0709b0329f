package com.meituan.qcs.r.module.knb.api;

import android.content.Context;

/** Opens a web page inside the app; the app provides it through Magnet. */
public interface IWebViewService {

    void openUrl(Context context, String url);

    default void openWebView(Context context, String url) {
        openUrl(context, url);
    }

    default void open(Context context, String url) {
        openUrl(context, url);
    }
}
