package com.sankuai.meituan.android.knb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.JsCallback;
import com.dianping.titans.js.JsNamespaces;
import com.dianping.titans.ui.TitleBarTemplate;
import com.dianping.titans.widget.ObservableWebView;
import com.dianping.titans.widget.BaseTitleBar;
import com.meituan.qcs.r.android.js.JsBridgeRegistry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web container page: a title bar, a progress bar and a web view showing the "url" argument,
 * with the web compatibility delegate attached. The page title becomes the bar's title; a load
 * error shows the error layout of the title-bar template; the bar's left button and {@link #b()}
 * go back a page or close the host. Pages call the app's bridge methods through
 * window.KNBJsBridge.call(method, argsJson, callbackId); the answer comes back through
 * window.DPApp.callback(callbackId, answer).
 */
public class KNBWebFragment extends Fragment implements JsHost {
    protected KNBWebCompatDelegate e_3 = new WebBackDelegate();
    private final TitleSettings titleSettings = new TitleSettings();
    private ObservableWebView webView;
    private ProgressBar progressBar;
    private View errorView;

    public TitleSettings c() {
        return titleSettings;
    }

    public void b() {
        e_3.f();
    }

    /** The title-bar settings, same as {@link #c()}. */
    public TitleSettings getTitleBarHost() {
        return c();
    }

    /** The page's WebView, which loads new URLs; null before the view is created. */
    public WebView getWebHandler() {
        return webView;
    }

    public WebView getWebView() {
        return webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBarTemplate template = titleSettings.template;
        BaseTitleBar titleBar = template != null ? template.getTitleBar() : null;
        if (titleBar != null) {
            if (titleBar.getParent() instanceof ViewGroup) {
                ((ViewGroup) titleBar.getParent()).removeView(titleBar);
            }
            root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            titleBar.getLeftButton().setOnClickListener(v -> b());
        }
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout content = new FrameLayout(getContext());
        webView = new ObservableWebView(getContext());
        e_3 = new KNBWebCompatDelegateImpl(getActivity(), webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), "KNBJsBridge");
        content.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (template != null && template.getErrorLayout() != 0) {
            errorView = inflater.inflate(template.getErrorLayout(), content, false);
            errorView.setVisibility(View.GONE);
            errorView.setOnClickListener(v -> {
                errorView.setVisibility(View.GONE);
                webView.reload();
            });
            content.addView(errorView);
        }
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleBar != null) {
                    titleBar.setTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (errorView != null && request.isForMainFrame()) {
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = getArguments() != null ? getArguments().getString("url") : null;
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Runs a page's bridge call: the method's namespace (before its first dot) must be one the
     * bridge accepts and the method must have a handler, else the page is told it failed.
     */
    void dispatch(String method, String args, final String callbackId) {
        JsCallback<JSONObject> callback = new JsCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                answer(callbackId, result);
            }

            @Override
            public void onFail(JSONObject result) {
                answer(callbackId, result);
            }
        };
        int dot = method == null ? -1 : method.indexOf('.');
        String handler = dot > 0 && JsNamespaces.isAccepted(method.substring(0, dot)) ? JsBridgeRegistry.getHandler(method) : null;
        try {
            if (handler == null) {
                throw new ClassNotFoundException("no bridge method " + method);
            }
            JSONObject json = TextUtils.isEmpty(args) ? new JSONObject() : new JSONObject(args);
            ((com.dianping.titans.js.jshandler.BaseJsHandler) Class.forName(handler).newInstance()).init(this, new JsBean(method, json), callback).exec();
        } catch (ReflectiveOperationException | JSONException | ClassCastException e) {
            try {
                callback.onFail(new JSONObject().put("status", "fail").put("errMsg", String.valueOf(e.getMessage())));
            } catch (JSONException ignored) {
                // keys and values are plain
            }
        }
    }

    private void answer(String callbackId, JSONObject result) {
        if (webView != null) {
            webView.loadUrl("javascript:window.DPApp && window.DPApp.callback && window.DPApp.callback("
                    + JSONObject.quote(callbackId) + "," + result + ");");
        }
    }

    @Override
    public Context k() {
        return getActivity();
    }

    @Override
    public String x() {
        return null;
    }

    @Override
    public void a(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void j() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** What a page sees as window.KNBJsBridge; its calls run on the main thread. */
    private final class JsBridge {
        @JavascriptInterface
        public void call(final String method, final String args, final String callbackId) {
            webView.post(() -> dispatch(method, args, callbackId));
        }
    }

    /**
     * Takes the title-bar template before the page builds its views.
     */
    public static class TitleSettings {
        private TitleBarTemplate template;

        public void a(TitleBarTemplate template) {
            this.template = template;
        }
    }

    private class WebBackDelegate implements KNBWebCompatDelegate {
        @Override
        public void f() {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return;
            }
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
