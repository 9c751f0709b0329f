package com.meituan.qcs.r.module.homepage.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The account-status web page of the home screen. The page talks back through the script object
 * "qcsAccountStatus": it can show a customer-service button and ask the home page to refresh.
 */
public class AccountStatusWebFragment extends com.meituan.qcs.r.android.ui.home.AccountStatusWebFragment {

    static final String JS_NAME = "qcsAccountStatus";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    @Nullable
    private AccountStatusWebListener listener;

    public static AccountStatusWebFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        AccountStatusWebFragment fragment = new AccountStatusWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(@Nullable AccountStatusWebListener listener) {
        this.listener = listener;
    }

    /** Drops the listener; the page's later calls reach nobody. */
    public void release() {
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        WebView webView = getWebHandler();
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new Bridge(), JS_NAME);
        }
    }

    /** Calls from the page, handed to the listener on the main thread. */
    final class Bridge {

        @JavascriptInterface
        public void showCustomerService(final String iconUrl, final String title, final String url) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        AccountStatusAction action = new AccountStatusAction();
                        action.iconUrl = iconUrl;
                        action.title = title;
                        action.url = url;
                        listener.showCustomerService(action);
                    }
                }
            });
        }

        @JavascriptInterface
        public void refresh() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onPageRefresh();
                    }
                }
            });
        }
    }

    /** The home page's side of the account-status page. */
    public interface AccountStatusWebListener {

        void showCustomerService(AccountStatusAction action);

        void onPageRefresh();
    }

    /** A button the page asks for: its icon, title and the page it opens. */
    public static class AccountStatusAction {
        public String iconUrl;
        public String title;
        public String url;
    }
}
