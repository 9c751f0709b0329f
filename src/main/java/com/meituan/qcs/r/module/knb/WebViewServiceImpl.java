package com.meituan.qcs.r.module.knb;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.module.knb.api.IWebViewService;

/**
 * Opens web pages in the app's web page screen; an empty url opens nothing.
 */
public class WebViewServiceImpl implements IWebViewService {

    @Override
    public void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            QcsLogger.e("WebViewServiceImpl", "empty url");
            return;
        }
        WebViewActivity.start(context, url);
    }
}
