package com.meituan.qcsr.android.ui.webview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.ui.workbench.TitleBarManager;

/**
 * The web container: loads the page in the "url" argument into a WebView, under a title bar that a
 * page host may fill through TitleBarManager.
 */
public class KNBFragment extends Fragment implements TitleBarManager.TitleHost {

    public static final String ARG_URL = "url";

    private WebView webView;
    private FrameLayout titleContainer;

    public static KNBFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL, url);
        KNBFragment fragment = new KNBFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_knb, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleContainer = (FrameLayout) view.findViewById(R.id.knb_title_container);
        webView = (WebView) view.findViewById(R.id.knb_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        TitleBarManager.getInstance().attach(this);
        String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        TitleBarManager.getInstance().detach(this);
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    public String getUrl() {
        Bundle arguments = getArguments();
        return arguments == null ? null : arguments.getString(ARG_URL);
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void showTitleView(View titleView) {
        if (titleContainer == null) {
            return;
        }
        titleContainer.removeAllViews();
        if (titleView != null) {
            titleContainer.addView(titleView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Goes back in the page history; false when there is none. */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
