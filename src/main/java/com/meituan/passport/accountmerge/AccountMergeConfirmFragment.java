/*
 * Shows the account upgrade page in a WebView and reports success to the hosting activity. The
 * token and jump URL are read from the activity's intent, and when both are present the WebView
 * loads the jump URL with the token appended as a query parameter. Every later navigation passes
 * through the custom WebViewClient. The success URL sets RESULT_OK and finishes the activity;
 * links with the same scheme, host and port as the jump URL get the token appended again; other
 * links load unchanged. The webView field stays null when either value is missing, and the
 * activity's back handling checks for that.
 */
package com.meituan.passport.accountmerge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.SafeWebView;
import com.meituan.passport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 帐户合并界面
 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AccountMergeConfirmFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onViewCreated from the intent and reused for every same-origin navigation.
     */
    private String token;
    public static final String TOKEN_KEY = "token";
    public static final String JUMP_URL_KEY = "jumpUrl";
    /**
     * Matched with contains, so any URL holding this text anywhere counts as success.
     */
    private static final String SUCCESS_URL = "imeituan://www.meituan.com?accountVerifiedSucceed";
    public static final String TAG = "accountmerge";
    /**
     * Package-private so the hosting activity can drive back navigation; null until onViewCreated
     * finds both token and jump URL.
     */
    WebView webView;

    public AccountMergeConfirmFragment() {
    }

    public static void launch(String token, String jumpUrl, FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{token, jumpUrl, activity}, null, changeQuickRedirect, true, "e47966de1e6ab70dce93d942078431d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{token, jumpUrl, activity}, null, changeQuickRedirect, true, "e47966de1e6ab70dce93d942078431d4");
            return;
        }
        Bundle args = new Bundle();
        args.putString(TOKEN_KEY, token);
        args.putString(JUMP_URL_KEY, jumpUrl);
        Fragment fragment = new AccountMergeConfirmFragment();
        fragment.setArguments(args);
        // Added without a back stack entry, so the back key does not remove the fragment on its
        // own.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.activity_container, fragment, TAG).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6a639fbeb72122c0a1e12b237cd95239", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6a639fbeb72122c0a1e12b237cd95239");
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "8e05b58824b536b9ad178b889d4a9cec", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "8e05b58824b536b9ad178b889d4a9cec");
        }
        // The WebView itself is the root view. Giving it the webview id lets onViewCreated find
        // it, since findViewById matches the view it is called on.
        View webViewV = new SafeWebView(getActivity());
        webViewV.setId(R.id.webview);
        return webViewV;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "0873586c1359fe20ef536c60061dfbb8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "0873586c1359fe20ef536c60061dfbb8");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        token = getActivity().getIntent().getStringExtra(TOKEN_KEY);
        final String jumpUrl = getActivity().getIntent().getStringExtra(JUMP_URL_KEY);
        // Both values are required; if either is null or empty, nothing is configured or loaded
        // and the page stays blank.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(jumpUrl)) {
            webView = (WebView) view.findViewById(R.id.webview);
            try {
                webView.getSettings().setJavaScriptEnabled(true);
            } catch (Exception e) {

            }
            // Uses cached content when available, even if stale, and goes to the network only on a
            // cache miss.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.getSettings().setSavePassword(false);
            webView.getSettings().setSaveFormData(false);

            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.setWebViewClient(new WebViewClient() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final boolean shouldOverrideUrlLoading(WebView view, final String url) {
                    if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, "f377a92c47a5a52dd750094e8b9a0f2c", 4611686018427387904L)) {
                        return (boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, "f377a92c47a5a52dd750094e8b9a0f2c");
                    }

                    // Checked first so the success URL ends the flow instead of being loaded.
                    if (url != null && url.contains(SUCCESS_URL)) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    } else if (TextUtils.isEmpty(url) || isSameOrigin(url, jumpUrl)) {
                        view.loadUrl(buildTokenUrl(url, token));
                    } else {
                        view.loadUrl(url);
                    }
                    // Always true: the client issues every load itself, so the WebView never
                    // follows a link on its own.
                    return true;
                }

                @Override
                public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (PatchProxy.isSupport(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, "502c9823c3e5e114e153a7582e9bc9c9", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, "502c9823c3e5e114e153a7582e9bc9c9");
                        return;
                    }
                    // Second success check, for loads that reach page start without passing
                    // through shouldOverrideUrlLoading, such as those started by loadUrl.
                    if (url != null && url.contains(SUCCESS_URL)) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }
            });
            // First load; the jump URL is known non-empty here, so buildTokenUrl appends the
            // token.
            webView.loadUrl(buildTokenUrl(jumpUrl, token));
        }
    }

    private String buildTokenUrl(String url, final String token) {
        if (PatchProxy.isSupport(new Object[]{url, token}, this, changeQuickRedirect, false, "640ebc1355789a5a566c37cdef66a7c7", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, token}, this, changeQuickRedirect, false, "640ebc1355789a5a566c37cdef66a7c7");
        }
        // Picks the separator by whether a query already exists. Url "p" with token "t" gives
        // "p?token=t", while "p?a=1" gives "p?a=1&token=t"; an empty or null url gives an empty
        // string.
        return TextUtils.isEmpty(url) ? "" : (url + (url.contains("?") ? "&" + "token=" + token : "?" + "token=" + token));
    }

    private static boolean isSameOrigin(String url, String baseUrl) {
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(baseUrl);
        String baseHost = base.getHost();
        String baseScheme = base.getScheme();
        // False when the base has no host or scheme. Scheme and host compare case-insensitively
        // and ports must match exactly, so a base with no explicit port (-1) does not match a
        // target that names port 443.
        return baseHost != null && baseHost.equalsIgnoreCase(target.getHost())
                && baseScheme != null && baseScheme.equalsIgnoreCase(target.getScheme())
                && base.getPort() == target.getPort();
    }

    private boolean goBackInWebView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4593eed7b4318d2ddece7874ad2f121", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4593eed7b4318d2ddece7874ad2f121");
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
