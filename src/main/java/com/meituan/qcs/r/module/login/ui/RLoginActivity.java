/*
 * Extends the passport login screen so that a finished login sends the user either to the main
 * screen or back to a web page. Static starters build the launching Intent, with task flags chosen
 * by the caller's context. onCreate reads the from-web extras, subscribes to passport login events
 * and, for web launches, to a code stream from LoginApi. A passport login reports the user to
 * LoginApi and opens the main screen, while a code event opens the stored web URL and cancels its
 * own subscription. onStart and onStop time each visible period for analytics, and onDestroy drops
 * both subscriptions and clears a view reference held by the input method manager.
 */
package com.meituan.qcs.r.module.login.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.android.time.ServerClock;
import com.meituan.passport.LoginActivity;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.login.network.LoginApi;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.toolkit.statics.StaticsTracker;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Most methods begin with a PatchProxy.isSupport check: when a redirect is installed in
 * quickRedirect (or patchRedirect in the anonymous callbacks), the call is dispatched there and
 * the body below is skipped, so these guards must stay first in each method.
 */
public class RLoginActivity extends LoginActivity {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Error code sent with each login result report; both routing methods pass this value, 0.
     */
    public static final int DEFAULT_FLAG = 0;

    private static final String logTag = "RLoginActivity";

    /**
     * Intent extra keys: from_web and web_url are written only by startFromWeb and read by
     * readIntentExtras, while toast_result is written by startWithToast and read by
     * showToastIfNeeded.
     */
    private static final String EXTRA_FROM_WEB = "from_web";
    private static final String EXTRA_WEB_URL = "web_url";
    private static final String EXTRA_TOAST_RESULT = "toast_result";

    /**
     * Looked up from ServiceManager in the constructor and possibly null; routeToWeb and
     * routeToHomepage then log instead of navigating.
     */
    private IWebViewService webViewService;
    private IMainActivityRouter mainActivityRouter;

    private LoginApi loginApi;

    /*
    是否从网页登录
     */
    private boolean fromWeb;
    //网页地址
    private String webUrl;

    /**
     * Set from the passport login event just before reportLogin and routeToHomepage read it back
     * through getLoginUser.
     */
    private User user;

    /**
     * Passport login-event subscription; subscribeUserLogin cancels any previous one before
     * replacing it, and onDestroy cancels it.
     */
    private Subscription loginSubscription;

    /**
     * Exists only for web launches; cancelled by its own callback after the first code, or in
     * onDestroy if no code came.
     */
    private Subscription codeSubscription;

    /**
     * Server-clock time of the latest onStart; paired with endTime, it gives one page-view report
     * per onStop.
     */
    private long startTime;

    private long endTime;

    public RLoginActivity() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "14a68fe05a1f7d41cef3c6a0e564d980", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "14a68fe05a1f7d41cef3c6a0e564d980");
            return;
        }
        // Services and LoginApi are resolved at construction, before onCreate, so the routing
        // methods can use them from the first event.
        webViewService = ServiceManager.getService(IWebViewService.class);
        mainActivityRouter = ServiceManager.getService(IMainActivityRouter.class);
        loginApi = new LoginApi();
    }


    /*
    创建RLoginActivity的Intent
     */
    public static Intent createIntent(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, "ada9cdc879c8cb8c5a5f58e5dc7ed840", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, "ada9cdc879c8cb8c5a5f58e5dc7ed840");
        }
        Intent intent = new Intent(context, RLoginActivity.class);
        // A non-Activity context has no task to join, so NEW_TASK is required; from an Activity,
        // CLEAR_TASK together with NEW_TASK empties the target task first, leaving the login
        // screen as its only activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /*
    启动RLoginActivity页面并弹出气泡
     */
    public static void startWithToast(Context context, String resultToast) {
        if (PatchProxy.isSupport(new Object[]{context, resultToast}, null, quickRedirect, true, "0b1b8a24ec39bee551b373df0201a603", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, resultToast}, null, quickRedirect, true, "0b1b8a24ec39bee551b373df0201a603");
            return;
        }
        // Same flag rules as createIntent, plus the message that showToastIfNeeded shows once the
        // screen is created.
        Intent intent = new Intent(context, RLoginActivity.class);
        intent.putExtra(EXTRA_TOAST_RESULT, resultToast);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /*
    启动RLoginActivity页面
     */
    public static void start(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, "061f43cbba8dad10fe644d44665b1666", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, "061f43cbba8dad10fe644d44665b1666");
            return;
        }
        // Same Intent as createIntent, started directly.
        Intent intent = new Intent(context, RLoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /*
    从H5界面拉起RLoginActivity页面
     */
    public static void startFromWeb(Context context, String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, null, quickRedirect, true, "21d5c8de7f650d64ba08c8a5c3329166", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, url}, null, quickRedirect, true, "21d5c8de7f650d64ba08c8a5c3329166");
            return;
        }
        Intent intent = new Intent(context, RLoginActivity.class);
        // Flags by case: a null url from an Activity adds nothing, so the screen joins the
        // caller's task; a null url from a non-Activity, or any non-null url, adds NEW_TASK; a
        // non-null url from an RLoginActivity also adds CLEAR_TASK. For example, a url sent from
        // an open RLoginActivity yields NEW_TASK plus CLEAR_TASK and replaces the current task.
        if (url == null && context instanceof Activity) {
            //do nothing, and use the same task
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (url != null && context instanceof RLoginActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // from_web is true even when url is null; routeToWeb then logs the empty URL instead of
        // opening a page.
        intent.putExtra(EXTRA_FROM_WEB, true);
        intent.putExtra(EXTRA_WEB_URL, url);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "90ae07f2c3033eef1d967cc71b942b52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "90ae07f2c3033eef1d967cc71b942b52");
            return;
        }
        super.onCreate(savedInstanceState);
        // readIntentExtras must run before requestVerifyCode, which only subscribes when fromWeb
        // is already set.
        readIntentExtras();
        subscribeUserLogin();
        requestVerifyCode();
        showToastIfNeeded();
        Logger.info(logTag, "RLoginActivity onCreate");
    }

    private void showToastIfNeeded() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "dd95a5053e206840317c0e71e45aabca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "dd95a5053e206840317c0e71e45aabca");
            return;
        }
        // A missing or empty message shows no toast.
        if (getIntent().getStringExtra(EXTRA_TOAST_RESULT) != null && !TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TOAST_RESULT))) {
            ToastUtils.show(this,
                    getIntent().getStringExtra(EXTRA_TOAST_RESULT));
        }
    }

    private void requestVerifyCode() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "453cb8ebe4635e4839d2c1bc4d70788e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "453cb8ebe4635e4839d2c1bc4d70788e");
            return;
        }
        // Only web launches listen for codes, and only once per creation; later intents do not add
        // another subscription.
        if (fromWeb) {
            codeSubscription = loginApi.loginObservable().subscribe(new Action1<String>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void call(String code) {
                    handleCode(code);
                }

                public void handleCode(String code) {
                    if (PatchProxy.isSupport(new Object[]{code}, this, patchRedirect, false, "c301ca54f46bdfc8117ad692372ff4ce", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{code}, this, patchRedirect, false, "c301ca54f46bdfc8117ad692372ff4ce");
                        return;
                    }
                    // Opens the web page first, then unsubscribes so later emissions are ignored.
                    // The null check covers an emission delivered before subscribe has returned
                    // and assigned codeSubscription.
                    routeToWeb(code);
                    if (getCodeSubscription() != null && !getCodeSubscription().isUnsubscribed()) {
                        getCodeSubscription().unsubscribe();
                    }
                }
            });
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, quickRedirect, false, "b0dcfba7f661a81f906fc5e582bb70c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, quickRedirect, false, "b0dcfba7f661a81f906fc5e582bb70c2");
            return;
        }
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new Intent, so readIntentExtras sees its extras;
        // the code subscription is not re-created, but routeToWeb reads webUrl when a code
        // arrives, so an updated URL is used.
        setIntent(intent);
        readIntentExtras();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "cf5d261755645a80651902e55b61db1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "cf5d261755645a80651902e55b61db1d");
            return;
        }
        super.onStart();
        // Server clock rather than device time, so the reported interval uses the same clock as
        // endTime.
        startTime = ServerClock.currentTimeMillis();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9fa3d1140a80528947930927d3a73e7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9fa3d1140a80528947930927d3a73e7a");
            return;
        }
        super.onStop();
        // Each stop reports the interval since the latest start; a screen shown and hidden twice
        // yields two reports.
        endTime = ServerClock.currentTimeMillis();
        reportDuration(startTime, endTime);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3d239bc61473472b8e7d746b9d7cfdf1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3d239bc61473472b8e7d746b9d7cfdf1");
            return;
        }
        // Subscriptions are cancelled before super.onDestroy so no login or code event reaches a
        // destroyed activity; the input method cleanup runs after.
        unsubscribeLogin();
        if (codeSubscription != null && !codeSubscription.isUnsubscribed()) {
            codeSubscription.unsubscribe();
        }
        super.onDestroy();
        clearInputMethodLeak(this);
        Logger.info(logTag, "RLoginActivity onDestroy");
    }

    private void readIntentExtras() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "19fdf44349863ce72519b3d13812d37f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "19fdf44349863ce72519b3d13812d37f");
            return;
        }
        // Fields change only when from_web is present: an Intent from start or createIntent leaves
        // fromWeb and webUrl as they were, which is false and null on a fresh instance.
        if (getIntent() != null) {
            if (getIntent().hasExtra(EXTRA_FROM_WEB)) {
                fromWeb = getIntent().getBooleanExtra(EXTRA_FROM_WEB, false);
                webUrl = getIntent().getStringExtra(EXTRA_WEB_URL);
            }
        }
    }

    private void subscribeUserLogin() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "aa3a579e4055bca2b5a3298d6a5e8b3a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "aa3a579e4055bca2b5a3298d6a5e8b3a");
            return;
        }
        // Cancelling first keeps at most one login-event subscription live if this method is
        // called again.
        unsubscribeLogin();
        loginSubscription = UserCenter.getInstance(this).loginEventObservable().subscribe(new ApiCallback<UserCenter.LoginEvent>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(@Nullable UserCenter.LoginEvent loginEvent) {
                if (PatchProxy.isSupport(new Object[]{loginEvent}, this, patchRedirect, false, "91e7d71341933d3a659c5a2068909be1", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{loginEvent}, this, patchRedirect, false, "91e7d71341933d3a659c5a2068909be1");
                    return;
                }
                // Only login events act; other event types pass without effect.
                if (loginEvent.type == UserCenter.LoginEventType.login) {
                    Logger.info(getTag(), "passport loginSuccess");
                    user = loginEvent.user;
                    // user must be assigned before these getLoginUser calls, which read it for
                    // both the report and the routing.
                    loginApi.reportLogin(getLoginUser().id, getLoginUser().token, getLoginUser().mobile);
                    //由RLogin做登录上报
                    routeToHomepage(getLoginUser().mobile);
                }
            }

            @Override
            public void onFailure(@NonNull ApiException exception) {
                if (PatchProxy.isSupport(new Object[]{exception}, this, patchRedirect, false, "48d42af0a1c8596150217de5593c70b6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{exception}, this, patchRedirect, false, "48d42af0a1c8596150217de5593c70b6");
                    return;
                }
                // Failures are only logged; the screen stays open for another attempt.
                Logger.e(getTag(), "loginEvent onFailed errcode:" + exception.code + ",errmsg:" + exception.msg);
            }
        });
    }

    /*
    RLogin的getter方法
     */
    private Subscription getCodeSubscription() {
        return codeSubscription;
    }

    private User getLoginUser() {
        return user;
    }

    public static String getTag() {
        return logTag;
    }

    private void routeToHomepage(String mobile) {
        if (PatchProxy.isSupport(new Object[]{mobile}, this, quickRedirect, false, "284dce07faa88db7ed6acfbb247d6322", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mobile}, this, quickRedirect, false, "284dce07faa88db7ed6acfbb247d6322");
            return;
        }
        // The result is reported with DEFAULT_FLAG whether or not the router was available and the
        // main screen started.
        if (mainActivityRouter != null) {
            startActivity(mainActivityRouter.createMainIntent(this));
            Logger.info(logTag, "loginSuccess,route to homepage");
        } else {
            Logger.info(logTag, "loginSuccess,but mainActivityRouter is null");
        }
        reportLoginResult(mobile, DEFAULT_FLAG);
    }

    private void routeToWeb(String mobile) {
        if (PatchProxy.isSupport(new Object[]{mobile}, this, quickRedirect, false, "a0a8128c71c341de3f0f8c864a3d71be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mobile}, this, quickRedirect, false, "a0a8128c71c341de3f0f8c864a3d71be");
            return;
        }
        // A null webUrl or missing web service only logs; the result is still reported below.
        if (webUrl != null) {
            if (webViewService != null) {
                webViewService.openUrl(this, webUrl);
                Logger.info(logTag, "loginSuccess,route to web,weburl is:" + webUrl);
            } else {
                Logger.info(logTag, "loginSuccess,but webViewActivityService is null");
            }
        } else {
            Logger.info(logTag, "loginSuccess,but webUrl is empty");
        }
        reportLoginResult(mobile, DEFAULT_FLAG);
    }

    private void unsubscribeLogin() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "25576bbd44f56f05ddac74844b619d98", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "25576bbd44f56f05ddac74844b619d98");
            return;
        }
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }
    }

    private void reportDuration(long start, long end) {
        if (PatchProxy.isSupport(new Object[]{start, end}, this, quickRedirect, false, "7a0c606140d0ecfcad3846df4c00818b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{start, end}, this, quickRedirect, false, "7a0c606140d0ecfcad3846df4c00818b");
            return;
        }
        // Both times are server-clock milliseconds from onStart and onStop, sent with fixed page
        // identifiers.
        Map<String, Object> payload = new HashMap<>();
        payload.put("start_time", start);
        payload.put("end_time", end);
        StaticsTracker.trackPageView(this, "b_cio9yqk5", "c_3lznors3", payload);
    }

    private void reportLoginResult(String mobile, int errorCode) {
        if (PatchProxy.isSupport(new Object[]{mobile, new Integer(errorCode)}, this, quickRedirect, false, "15b7f6785e9e3d3b7346e2182c39f97a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mobile, new Integer(errorCode)}, this, quickRedirect, false, "15b7f6785e9e3d3b7346e2182c39f97a");
            return;
        }
        // errorCode is boxed into the map; the shown callers always pass DEFAULT_FLAG.
        Map<String, Object> payload = new HashMap<>();
        payload.put("phone", mobile);
        payload.put("error_code", errorCode);
        StaticsTracker.trackEvent(this, "b_j37nx0fy", "c_3lznors3", payload);
    }

    /**
     * 处理软键盘导致的内存泄漏
     *
     * @param destContext 因为软键盘导致内存泄漏的context上下文
     */
    private void clearInputMethodLeak(Context destContext) {
        if (PatchProxy.isSupport(new Object[]{destContext}, this, quickRedirect, false, "95d4675e7cefa2aad0a3abb26f73ce84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{destContext}, this, quickRedirect, false, "95d4675e7cefa2aad0a3abb26f73ce84");
            return;
        }

        // An empty or null manufacturer ends the cleanup, which also keeps the toLowerCase call
        // below from running on null.
        if (TextUtils.isEmpty(Build.MANUFACTURER)) {
            return;
        }

        //只处理华为手机
        if (!"huawei".equals(Build.MANUFACTURER.toLowerCase())) {
            return;
        }

        // A null context, or a missing input method service below, leaves nothing to clear.
        if (destContext == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager)
                destContext.getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        try {
            // Only the mLastSrvView field is checked; adding names to this array applies the same
            // test to further fields.
            String[] arr = new String[]{"mLastSrvView"};
            for (String param : arr) {
                // getDeclaredField throws when the field does not exist on this build; the catch
                // below then ends the cleanup, skipping any remaining names.
                Field declaredField = imm.getClass().getDeclaredField(param);
                if (!declaredField.isAccessible()) {
                    //说明此属性是私有的 ,需要设置权限可以访问的
                    declaredField.setAccessible(true);
                }

                Object obj_get = declaredField.get(imm);
                // The field is nulled only when its view belongs to this activity, so a view from
                // another window keeps its reference; a null from getActivityContext never
                // matches.
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    // 判断View所属的context是否等于参数的Context
                    Context contextTarget = getActivityContext(v_get);
                    if (contextTarget == destContext) {
                        // 置空
                        declaredField.set(imm, null);
                    }
                }
            }

        } catch (Throwable t) {
            // Any reflection failure, including access or missing-field errors, is printed and
            // ignored so onDestroy completes.
            t.printStackTrace();
        }
    }

    /**
     * get the Activity context the view's context refer to
     * 获得View状态下的context
     */
    private Context getActivityContext(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "e370cd14726d86c3314aa2bb132640d9", 4611686018427387904L)) {
            return (Context) PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "e370cd14726d86c3314aa2bb132640d9");
        }
        try {
            Context viewContext = null;
            // A view in a decor window may carry a DecorContext instead of its activity; the class
            // name is matched as a substring, and the real context is read from the window stored
            // in its mPhoneWindow field.
            String DecorContextName = "com.android.internal.policy.DecorContext";

            String viewContextClassName = view.getContext().getClass().getName();
            if (viewContextClassName.contains(DecorContextName)) {
                Field mPhoneWindowField = view.getContext().getClass().getDeclaredField("mPhoneWindow");
                mPhoneWindowField.setAccessible(true);

                Object mPhoneWindow = mPhoneWindowField.get(view.getContext());
                Method getContextMethod = mPhoneWindow.getClass()
                        .getMethod("getContext");
                // The window's getContext is called reflectively because the field's type is only
                // known at runtime.
                viewContext = (Context) getContextMethod.invoke(mPhoneWindow);
            } else {
                // Any other context is returned as is, so a plain activity view compares directly
                // with destContext.
                viewContext = view.getContext();
            }

            return viewContext;
        } catch (Exception e) {
            // Reflection failures, such as a missing mPhoneWindow field, fall through to return
            // null.
            e.printStackTrace();
        }
        return null;
    }
}
