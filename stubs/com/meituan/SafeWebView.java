/*
 * Stand-in for the hardened WebView of the web security library: a plain WebView that drops the
 * JavaScript interfaces the platform itself adds on old versions (searchBoxJavaBridge_,
 * accessibility, accessibilityTraversal) and turns off file access from pages.
 */
package com.meituan;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SafeWebView extends WebView {
    public SafeWebView(Context context) {
        this(context, null);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        getSettings().setAllowFileAccess(false);
    }
}
