package com.sankuai.meituan.android.knb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dianping.titans.widget.BaseTitleBar;
import com.dianping.titans.widget.DefaultTitleBar;

/**
 * A web page an activity runs by forwarding its lifecycle: onCreate takes the activity and the
 * page arguments ("url", "title"), onCreateView builds the (optional) title bar and the WebView,
 * onActivityCreated loads the url. Back goes back a page, or closes the activity on the first
 * page.
 */
public class WebContainer {
    private final boolean withTitleBar;
    private Activity activity;
    private Bundle arguments;
    private WebView webView;
    private BaseTitleBar titleBar;

    WebContainer(boolean withTitleBar) {
        this.withTitleBar = withTitleBar;
    }

    public void onCreate(Activity activity, Bundle arguments) {
        this.activity = activity;
        this.arguments = arguments == null ? new Bundle() : arguments;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        if (withTitleBar) {
            titleBar = new DefaultTitleBar(activity);
            titleBar.setTitle(arguments.getString("title"));
            titleBar.getLeftButton().setOnClickListener(v -> onBackPressed());
            root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleBar != null && TextUtils.isEmpty(arguments.getString("title"))) {
                    titleBar.setTitle(title);
                }
            }
        });
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        if (webView != null && savedInstanceState != null && webView.restoreState(savedInstanceState) != null) {
            return;
        }
        String url = arguments.getString("url");
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public void onStart() {
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (activity != null) {
            activity.finish();
        }
    }
}
