/*
 * Shows a password-recovery page in a WebView built in code, and can move on to
 * ResetPasswordFragment or show an error dialog. onViewCreated wires two flows. First, every URL
 * the WebView starts loading is pushed into a PublishSubject, filtered, and handed to an action
 * built with this fragment. Second, the UUID observable is mapped, materialized and shared, then
 * split by two filters: one branch goes to an action built with the WebView, the other to an
 * action built with this fragment. The static helpers build the page address and recognise the
 * success address, and openResetPassword performs the screen switch. Each method first offers its
 * call to PatchProxy through a static redirect field, and runs its own body only when no redirect
 * handles it.
 */
package com.meituan.passport;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.SafeWebView;
import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.environment.EnvironmentInfo;
import com.meituan.passport.network.PassportEnvironment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetrievePasswordFragment extends RxFragment {
    /**
     * Shared by all static and instance methods of the outer class. While it is null, PatchProxy
     * is never consulted and every method runs its own body.
     */
    public static ChangeQuickRedirect patchRedirect5;

    /**
     * Returns the page address with three query parameters: content (a JSON request naming method
     * riskreset with platform, partner, uuid and os), f=android and utm_term. The token argument
     * becomes the uuid field, and partner and utm term come from the current PassportEnvironment.
     */
    static String buildRiskResetUrl(String riskResetToken) {
        if (patchRedirect5 != null && PatchProxy.isSupport(new Object[]{riskResetToken}, null, patchRedirect5, true, 6681)) {
            return (String) PatchProxy.accessDispatch(new Object[]{riskResetToken}, null, patchRedirect5, true, 6681);
        } else {
            EnvironmentInfo environment = PassportEnvironment.getInstance().getEnvironmentInfo();
            Uri.Builder builder = Uri.parse("https://i.portal.example/platform/webview").buildUpon();
            JsonObject json = new JsonObject();
            JsonObject params = new JsonObject();
            params.addProperty("platform", 4);
            params.addProperty("partner", environment.getPartner());
            params.addProperty("uuid", riskResetToken);
            params.addProperty("os", "android");
            json.addProperty("method", "riskreset");
            json.add("params", params);
            // appendQueryParameter percent-encodes the JSON, so its quotes and braces travel
            // safely inside a single query value.
            builder.appendQueryParameter("content", new Gson().toJson(json));
            builder.appendQueryParameter("f", "android");
            builder.appendQueryParameter("utm_term", String.valueOf(environment.getUtmTerm()));
            return builder.toString();
        }
    }

    /**
     * This is a plain substring test, so extra parameters after status=0 still match, such as a
     * URL ending in status=0&user=bob. A null URL gives false instead of throwing.
     */
    static Boolean isRiskResetSuccess(String url) {
        if (patchRedirect5 != null && PatchProxy.isSupport(new Object[]{url}, null, patchRedirect5, true, 6687)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect5, true, 6687);
        } else {
            return url != null && url.contains("https://i.portal.example/platform/webview/ok?method=riskreset&status=0");
        }
    }

    /**
     * Builds a new dialog on each call and does not read its argument.
     */
    static ErrorTipDialog createErrorTipDialog(rx.Observable subscriber) {
        if (patchRedirect5 != null && PatchProxy.isSupport(new Object[]{subscriber}, null, patchRedirect5, true, 6685)) {
            return (ErrorTipDialog) PatchProxy.accessDispatch(new Object[]{subscriber}, null, patchRedirect5, true, 6685);
        } else {
            return new ErrorTipDialog();
        }
    }

    /**
     * Shows the dialog under the tag "tips" in this fragment's fragment manager, so the fragment
     * must still be attached.
     */
    final void showTipDialog(ErrorTipDialog dialog) {
        if (patchRedirect5 != null && PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect5, false, 6684)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, patchRedirect5, false, 6684);
        } else {
            dialog.show(getFragmentManager(), "tips");
        }
    }

    /**
     * Takes the text between "user=" and the next "&" as the user value. For example, with
     * "a?user=bob&x=1", "user" is at 2 and "&" at 10, so substring(7, 10) gives "bob". A match at
     * index 0 is rejected by the first test.
     */
    final void openResetPassword(String userName) {
        if (patchRedirect5 != null && PatchProxy.isSupport(new Object[]{userName}, this, patchRedirect5, false, 6686)) {
            PatchProxy.accessDispatchVoid(new Object[]{userName}, this, patchRedirect5, false, 6686);
        } else {
            int indexUserInUrl = userName.indexOf("user");
            if (indexUserInUrl > 0) {
                int indexStartUser = userName.indexOf("&", indexUserInUrl);
                if (indexStartUser + 5 > indexUserInUrl) {
                    // skip "user=" to reach the value
                    String user = userName.substring(indexUserInUrl + 5, indexStartUser);
                    // Popping first removes the current back-stack entry, so Back from the reset
                    // screen does not return to this web page.
                    getFragmentManager().popBackStack();
                    Fragment fragment = new com.meituan.passport.ResetPasswordFragment();
                    Bundle args = new Bundle();
                    args.putString("user", user);
                    args.putInt("resetpasswordType", 0);
                    fragment.setArguments(args);
                    // The reset screen is placed in activity_container and recorded as
                    // "resetPassword", so Back undoes this replace.
                    getFragmentManager().beginTransaction().replace(R.id.activity_container, fragment)
                            .addToBackStack("resetPassword")
                            .commit();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (patchRedirect5 != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect5, false, 6682)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect5, false, 6682);
        } else {
            // No layout is inflated; the id is set on the created view so onViewCreated can find
            // it with findViewById.
            SafeWebView webView = new SafeWebView(container.getContext());
            webView.setId(R.id.webview);
            return webView;
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        if (patchRedirect5 != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect5, false, 6683)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect5, false, 6683);
        } else {
            super.onViewCreated(view, savedInstanceState);
            Activity activity = getActivity();
            activity.setTitle(R.string.passport_retrieve_password);

            // A PublishSubject does not replay, so only URLs emitted after the subscription below
            // reach the success filter.
            final rx.subjects.PublishSubject subject = rx.subjects.PublishSubject.create();
            final WebView webView = (WebView) view.findViewById(R.id.webview);
            // JavaScript is on for the page, caching is off so every load goes to the network, and
            // password and form-data saving are off so credentials typed into the page are not
            // stored.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setSavePassword(false);
            webView.getSettings().setSaveFormData(false);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.setWebViewClient(new WebViewClient() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, url, favicon}, this, patchRedirect, false, 4986)) {
                        PatchProxy.accessDispatchVoid(new Object[]{view, url, favicon}, this, patchRedirect, false, 4986);
                    } else {
                        // Emits at the start of every page load, including redirects that the
                        // WebView follows itself.
                        subject.onNext(url);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, url}, this, patchRedirect, false, 4987)) {
                        return (Boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, patchRedirect, false, 4987);
                    } else {
                        Uri uri = Uri.parse(url);
                        String scheme = uri.getScheme();
                        // The scheme test ignores case, so "HTTPS" counts too. Returning false
                        // lets the WebView load web links itself.
                        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                            return false;
                        } else {
                            // Any other scheme, or a URL without one, goes to another app through
                            // ACTION_VIEW. A failure, such as no app handling the link, is
                            // swallowed, and true is still returned so the WebView never tries to
                            // load it.
                            try {
                                Intent otherIntent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(otherIntent);
                            } catch (Exception e) {
                            }
                            return true;
                        }
                    }
                }
            });

            // bindToLifecycle from RxLifecycle ends this subscription at the lifecycle event
            // paired with the fragment's current state.
            subject.filter(RiskResetSuccessFilter.a())
                    .compose(bindToLifecycle())
                    .subscribe(OpenResetPasswordAction.a(this));

            // materialize turns values, errors and completion into Notification items, so an error
            // arrives as data instead of ending the stream. share lets both branches below use a
            // single upstream subscription.
            rx.Observable viewStateSignal =
                    PassportEnvironment.getInstance()
                            .getUuidProvider()
                            .getUuidObservable()
                            .map(RiskResetUrlFunc.a())
                            .materialize()
                            .share();

            // This branch maps the kept notifications to values and, through this class's
            // lifecycleTransformer, delivers them to an action built with the WebView.
            viewStateSignal.filter(RetrieveUrlReadyFilter.a())
                    .map(RetrieveUrlValueFunc.a())
                    .compose(lifecycleTransformer())
                    .subscribe(LoadRetrieveUrlAction.a(webView));

            // This branch maps the kept notifications through ErrorTipDialogFunc and delivers the
            // result to an action built with this fragment.
            viewStateSignal.filter(RetrieveUrlErrorFilter.a())
                    .map(ErrorTipDialogFunc.a())
                    .compose(lifecycleTransformer())
                    .subscribe(ShowErrorTipAction.a(this));
        }
    }


    /**
     * The tip dialog for this flow. Cancelling it, by its button or by Back, also pops the host's
     * back stack.
     */
    public static class ErrorTipDialog extends AlertDialogFragment.SimpleTipsWithKnownButton {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * The button and message are set after the parent configuration has run, so they are the
         * last values written to the builder.
         */
        @Override
        protected void configureBuilder(AlertDialog.Builder builder) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{builder}, this, patchRedirect, false, 5107)) {
                PatchProxy.accessDispatchVoid(new Object[]{builder}, this, patchRedirect, false, 5107);
            } else {
                super.configureBuilder(builder);
                // The button cancels instead of merely dismissing, so onCancel below runs for a
                // tap as it does for Back.
                builder.setNegativeButton(R.string.passport_known, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 5563)) {
                            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 5563);
                        } else {
                            dialog.cancel();
                        }
                    }
                })
                        .setMessage(R.string.passport_tips_io_error);
            }
        }

        /**
         * popBackStackImmediate removes the top back-stack entry before returning, closing the
         * screen beneath the dialog.
         */
        @Override
        public void onCancel(DialogInterface dialog) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, 5108)) {
                PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, patchRedirect, false, 5108);
            } else {
                getFragmentManager().popBackStackImmediate();
            }
        }
    }
}
