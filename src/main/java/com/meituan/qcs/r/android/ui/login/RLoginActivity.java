/*
 * Login screen built on the passport LoginActivity that, when an authorization login event
 * arrives, marks the session as logged in and then opens either a web page or the main screen. The
 * launch helpers put the web-origin flag and URL into the Intent, readIntentExtras copies them
 * into fields in onCreate and onNewIntent, and the auth subscriber reads those fields once login
 * succeeds. onCreate also subscribes to authorization events and starts a location client, and
 * onDestroy tears both down in that order. onStart and onStop stamp times that are reported as
 * page duration. Most methods begin with a PatchProxy check that can hand the call elsewhere.
 */
package com.meituan.qcs.r.android.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.time.TimeSync;
import com.meituan.passport.LoginActivity;
import com.meituan.passport.PassportUiConfig;
import com.meituan.qcs.android.location.base.LocationClient;
import com.meituan.qcs.android.location.base.LocationOption;
import com.meituan.qcs.rider.android.MApplication;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginHook;
import com.meituan.qcs.r.module.login.impl.LoginModuleInstance;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.authorization.AuthorizationManager;
import com.meituan.qcs.r.android.session.SessionManager;
import com.meituan.qcs.r.android.statistics.AnalyticsHelper;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.android.utils.AppStatusUtils;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class RLoginActivity extends LoginActivity {
    /**
     * Passed to every PatchProxy check in this class, together with a per-method key and the
     * argument types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by readIntentExtras from the from_web and web_url extras. They stay false and null
     * for intents built by launch, and keep their earlier values when a later intent has no
     * from_web extra.
     */
    private boolean fromWeb;
    private String webUrl;

    /**
     * Holds the authorization-event subscription made in subscribeAuth, and unsubscribeLocation
     * cancels it.
     */
    private Subscription locationSubscription;
    /**
     * Created by locationStart during onCreate and stopped in onDestroy; it stays null until
     * locationStart runs.
     */
    private LocationClient locationClient;

    /**
     * Stamped in onStart and onStop from TimeSync, then sent as a pair so each visible span of the
     * screen gives one duration report.
     */
    private long startTime;
    private long endTime;

    static {
        // When PatchProxy reports a replacement for this static initializer, the replacement runs
        // and the builder setup in the else branch is skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e94912b218a7a59b139489f456421c33", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e94912b218a7a59b139489f456421c33", new Class[0], Void.TYPE);
        } else {
            // Builds a PassportUiConfig builder with third-party login, register, find-password,
            // help, back button, title and logo turned off, the agreement turned on, and the app
            // name read from the string resource.
            PassportUiConfig.Builder builder = PassportUiConfig.builder()
                    .setShowThirdPartyLogin(false)
                    .setShowRegister(false)
                    .setShowFindPassword(false)
                    .setShowHelp(false);
            // The casts are needed because setShowBackButton and setShowTitle return a type that
            // must be cast back to Builder before the next setter can be chained.
            builder = ((PassportUiConfig.Builder) builder.setShowBackButton(false)).setShowAgreement(true);
            builder = ((PassportUiConfig.Builder) builder.setShowTitle(false)).setShowLogo(false);
            builder.setAppName(MApplication.getInstance().getString(R.string.app_name));
        }
    }

    public RLoginActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d67e80af5e8d095719deee25dd81bd1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d67e80af5e8d095719deee25dd81bd1", new Class[0], Void.TYPE);
        }
    }

    public static boolean isFromWeb(RLoginActivity instance) {
        return instance.fromWeb;
    }

    public static String getWebUrl(RLoginActivity instance) {
        return instance.webUrl;
    }

    /**
     * From a non-Activity context NEW_TASK is required to start an activity at all. From an
     * Activity, CLEAR_TASK together with NEW_TASK empties the current task, so the login screen is
     * left as its only activity.
     */
    public static void launch(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "b06b1a5c8830ab763fadd088280dd5ce", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "b06b1a5c8830ab763fadd088280dd5ce", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, RLoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    public static void launchFromWeb(Context context, String webUrl) {
        if (PatchProxy.isSupport(new Object[]{context, webUrl}, null, changeQuickRedirect, true, "7c625e54de75ea3daa327a750e263d96", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, webUrl}, null, changeQuickRedirect, true, "7c625e54de75ea3daa327a750e263d96", new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, RLoginActivity.class);
        // For example, an Activity context with a null URL gets no flags and stacks on the caller,
        // while a non-null URL or a non-Activity context adds NEW_TASK. Unlike launch, the task is
        // never cleared.
        if (webUrl != null || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // These keys must match the ones readIntentExtras checks; from_web is always true here,
        // and web_url may be null.
        intent.putExtra("from_web", true);
        intent.putExtra("web_url", webUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d70422917ba8df5881e19f09a16a077e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d70422917ba8df5881e19f09a16a077e", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // readIntentExtras runs before subscribeAuth, so the web fields are filled before the
        // subscriber can handle any login event.
        super.onCreate(savedInstanceState);
        readIntentExtras();

        subscribeAuth();

        //启动定位模块
        locationStart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "8c5e0aa0c85ff13d1f0fde73d3ffa30e", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "8c5e0aa0c85ff13d1f0fde73d3ffa30e", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first intent, and readIntentExtras
        // would read stale extras.
        setIntent(intent);
        readIntentExtras();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f41cc06123350656873a0c2c39da93b2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f41cc06123350656873a0c2c39da93b2", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        startTime = TimeSync.currentTimeMillis();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89b77c224f2301977a2439b883723eae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89b77c224f2301977a2439b883723eae", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        AppStatusUtils.onPageResume();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "85b11ce1885b09acd9db7bf2b7c20b00", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "85b11ce1885b09acd9db7bf2b7c20b00", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        endTime = TimeSync.currentTimeMillis();
        AnalyticsHelper.reportPageDuration(startTime, endTime);
    }

    @Override
    public void onBackPressed() {
        // The app's login hook hears the back press first; it may end the app, or keep the screen.
        ILoginHook hook = LoginModuleInstance.getInstance().getLoginHook();
        // With no hook registered, the back press falls straight through to the passport default.
        if (hook != null) {
            hook.onLoginBackPressed();
            if (!hook.isBackPressEnabled()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "90daba41926cf51913f068e10a45d1b9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "90daba41926cf51913f068e10a45d1b9", new Class[0], Void.TYPE);
            return;
        }
        // The auth subscription is cancelled and location stopped before super.onDestroy, so
        // neither outlives the activity.
        unsubscribeLocation();
        locationStop();
        super.onDestroy();
    }

    private void readIntentExtras() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f0f5200c2c3abd368ada293623d5120", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7f0f5200c2c3abd368ada293623d5120", new Class[0], Void.TYPE);
            return;
        }
        // Fields change only when from_web is present. A later plain launch intent therefore
        // leaves fromWeb and webUrl as an earlier web launch set them.
        if (getIntent() != null && getIntent().hasExtra("from_web")) {
            fromWeb = getIntent().getBooleanExtra("from_web", false);
            webUrl = getIntent().getStringExtra("web_url");
        }
    }

    private void subscribeAuth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7040d02982509a18d7c5b0dbe0335d1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7040d02982509a18d7c5b0dbe0335d1", new Class[0], Void.TYPE);
            return;
        }
        // Cancelling any earlier subscription first keeps repeated calls from stacking subscribers
        // on the same event stream.
        unsubscribeLocation();
        Observable<AuthorizationManager.AuthorizationEvent> authObservable = AuthorizationManager.getInstance().getEventObservable();
        // The empty onCompleted and onError mean a finished or failed event stream ends silently,
        // with no navigation.
        locationSubscription = authObservable.subscribe(new Subscriber<AuthorizationManager.AuthorizationEvent>() {
            @Override
            public final void onCompleted() {
            }

            @Override
            public final void onError(Throwable e) {
            }

            @Override
            public final void onNext(AuthorizationManager.AuthorizationEvent o) {
                if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "cb47fd4972803097d3e48069a9a72206", 4611686018427387904L, new Class[]{AuthorizationManager.AuthorizationEvent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "cb47fd4972803097d3e48069a9a72206", new Class[]{AuthorizationManager.AuthorizationEvent.class}, Void.TYPE);
                    return;
                }
                // Null events and any event type other than login are ignored, so only a login
                // event moves the user on.
                if (o == null || !AuthorizationManager.AuthEventType.login.equals(o.type)) {
                    return;
                }

                // The session is updated before navigation, so the next screen starts with the
                // logged-in state already recorded.
                SessionManager.getInstance().onLogin();

                // For example, launchFromWeb with a URL opens that page in WebViewActivity; with a
                // null URL nothing is opened. Any other launch opens MainActivity. This activity
                // is not finished here in either case.
                if (isFromWeb(RLoginActivity.this)) {
                    if (getWebUrl(RLoginActivity.this) != null) {
                        WebViewActivity.start(RLoginActivity.this, getWebUrl(RLoginActivity.this));
                    }
                } else {
                    startActivity(new Intent(RLoginActivity.this, MainActivity.class));
                }
            }
        });
    }

    private void unsubscribeLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f6341325442a0c1d20441fa0e49f1bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f6341325442a0c1d20441fa0e49f1bc", new Class[0], Void.TYPE);
            return;
        }
        // Safe to call when nothing was subscribed yet or the subscription has already ended; each
        // of these cases is a no-op.
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }
    }

    private void locationStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60866ead7c65fc0df688930e0ef6cea9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60866ead7c65fc0df688930e0ef6cea9", new Class[0], Void.TYPE);
            return;
        }
        // Asks for address data and GPS with caching off, so each start performs a new fix;
        // results go to the shared LoginLocationListener instance.
        LocationOption options = new LocationOption();
        options.requestAddress = true;
        options.useGps = true;
        options.useCache = false;

        locationClient = LocationUtils.createLocationClient(options);
        locationClient.setListener(LoginLocationListener.getInstance());
        locationClient.start();
    }

    private void locationStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e0283b8bdd1c548f38cdd9d7301a199", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e0283b8bdd1c548f38cdd9d7301a199", new Class[0], Void.TYPE);
            return;
        }
        // The null check covers the case where locationStart never created a client, for example
        // when onCreate was dispatched through PatchProxy.
        if (locationClient != null) {
            locationClient.stop();
        }
    }
}
