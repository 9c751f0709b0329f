/*
 * Runs a one-tap carrier-number login screen. It asks the registered LoginPlugin for a phone
 * number and token, sends them through UmcLoginService, and reacts to server errors by queueing a
 * dialog action that carries a country code, number and ticket, or by showing a failure dialog. UI
 * changes go through queueX helpers, which hand an action to the inherited queue only while a view
 * is attached; the public display/show methods call the view directly. The state shared between
 * calls is the plugin's session id, the phone recorded by loadRecordedPhone, and the fragment,
 * which onDestroy clears. Calling loadRecordedPhone before a login attempt makes the recorded
 * number available as a fallback during registration.
 */
package com.meituan.passport.mtui.login.chinamobile;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.android.singleton.AppContextProvider;
import com.meituan.passport.DebugConfig;
import com.meituan.passport.CarrierNumberProvider;
import com.meituan.passport.JsonConfig;
import com.meituan.passport.clickaction.ClickActionUtils;
import com.meituan.passport.converter.ApiCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.mtui.R;
import com.meituan.passport.mtui.login.LoginRecord;
import com.meituan.passport.plugins.LoginPlugin;
import com.meituan.passport.plugins.PluginRegistry;
import com.meituan.passport.pojo.request.LoginRequest;
import com.meituan.passport.pojo.request.RegisterRequest;
import com.meituan.passport.presenter.BasePresenter;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.service.UmcLoginService;
import com.meituan.passport.service.UmcRegisterService;
import com.meituan.passport.utils.Analytics;
import com.meituan.passport.utils.DialogManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the screen's presenter contract on top of BasePresenter, which supplies getView,
 * queue and onDestroy.
 */
public class ChinaMobileLoginPresenter extends BasePresenter<ChinaMobileContract.View2> implements ChinaMobileContract.Presenter {
    /**
     * Prefix for the debug-only console output in the login callbacks.
     */
    private static final String TAG = "ChinaMobileFragment";
    /**
     * Static hook read by every PatchProxy guard below; when PatchProxy.isSupport accepts a call,
     * the body is skipped and accessDispatch handles it instead.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Read once from the login plugin's config in the constructor and stays null when no plugin is
     * registered; it is encoded into each UMC login request.
     */
    private String sessionId;
    /**
     * The application context, not the fragment's, so resource lookups in the analytics reports
     * still work after the fragment is gone.
     */
    private Context context;
    /**
     * Set only by loadRecordedPhone; loginByUmc uses it as the fallback number when the server's
     * registration data has no usable mobile.
     */
    private String mobile;

    /**
     * Needed by the services and by the failure dialogs; it becomes null after onDestroy, so each
     * later use checks it first.
     */
    private Fragment fragment;

    public ChinaMobileLoginPresenter(Fragment fragment, ChinaMobileContract.View2 view2) {
        super(view2);
        // Same guard pattern as every method here: if a redirect is installed, the call is
        // forwarded with its arguments and nothing below runs.
        if (PatchProxy.isSupport(new Object[]{fragment, view2}, this, patchRedirect, false, "a444bf8859c114e88edecbe73ce6c8b9", 4611686018427387904L)) {
           PatchProxy.accessDispatch(new Object[]{fragment, view2}, this, patchRedirect, false, "a444bf8859c114e88edecbe73ce6c8b9");
           return;
        }
        this.fragment = fragment;
        this.context = AppContextProvider.getContext();
        // Without a plugin, sessionId is left null and triggerLogin later does nothing.
        if (PluginRegistry.getInstance().getLoginPlugin() != null) {
            this.sessionId = PluginRegistry.getInstance().getLoginPlugin().getConfig().getSessionId();
        }
    }

    @Override
    public void loadRecordedPhone() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ec055e407c78edc5e73d2fba0d2755d3", 4611686018427387904L)) {
           PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ec055e407c78edc5e73d2fba0d2755d3");
           return;
        }
        // The stored phone is kept in the field as well as queued for display, because a later
        // registration error may need it.
        mobile = LoginRecord.getInstance(context).getPhone();
        queueRecordedPhone(mobile);
    }

    private void queueRecordedPhone(String phone) {
        if (PatchProxy.isSupport(new Object[]{phone}, this, patchRedirect, false, "157e3720b0c93d126c34549c70471b95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{phone}, this, patchRedirect, false, "157e3720b0c93d126c34549c70471b95");
            return;
        }
        // With no view attached, the action is dropped rather than queued.
        if (getView() != null) {
            queue(RecordedPhoneAction.create(this, phone));
        }
    }

    /**
     * Calls the view with no null check, so it must only run while a view is attached.
     */
    public void displayPhone(String phone) {
        if (PatchProxy.isSupport(new Object[]{phone}, this, patchRedirect, false, "3e55f1d4bebb2efc9a4b090d2cbeebdc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{phone}, this, patchRedirect, false, "3e55f1d4bebb2efc9a4b090d2cbeebdc");
            return;
        }
        getView().setPhoneNumber(phone);
    }

    /**
     * Starts the carrier login through the plugin. If no plugin is registered, nothing happens: no
     * progress is queued and no callback fires.
     */
    @Override
    public void triggerLogin() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9e82ca58da89332fb7be30334ded6f8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9e82ca58da89332fb7be30334ded6f8d");
            return;
        }
        LoginPlugin plugin = PluginRegistry.getInstance().getLoginPlugin();

        if (plugin != null) {
            // Progress is queued before the asynchronous login; both onSuccess and onFail queue
            // the hide action first, so the spinner is always paired.
            queueProgress();
            plugin.login(new LoginPlugin.LoginCallback() {
                public ChangeQuickRedirect patchRedirect;
                // Captured when the callback is created, just before plugin.login, so reports give
                // elapsed time; for example, a start at 1000 ms and a result at 1750 ms reports
                // time 750.
                public long startTime = System.currentTimeMillis();
                // Weakly held, so the pending callback does not keep the fragment alive; the
                // reports skip analytics once it has been collected.
                public WeakReference<Fragment> fragmentRef = new WeakReference<>(fragment);

                @Override
                public void onSuccess(LoginPlugin.LoginResult loginResult) {
                    if (PatchProxy.isSupport(new Object[]{loginResult}, this, patchRedirect, false, "f21dc15bc6b44b210a06d563c2022e56", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{loginResult}, this, patchRedirect, false, "f21dc15bc6b44b210a06d563c2022e56");
                        return;
                    }
                    if (DebugConfig.isDebug()) {
                        System.out.println(TAG + ":triggerLogin:onSuccess[" + loginResult + "]");
                    }
                    queueHideProgress();
                    // Exchanges the carrier phone and token with the backend; the success report
                    // is sent right after the request is started, not after the server answers.
                    loginByUmc(loginResult.phone, loginResult.token);
                    reportSuccess();
                }

                // Sends result 1 with the elapsed time and the localized success status string.
                private void reportSuccess() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "da384f58f79f2aeb7c9c5e2cc55105e9", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "da384f58f79f2aeb7c9c5e2cc55105e9");
                        return;
                    }
                    Map<String, Object> val = new HashMap<>();
                    val.put("time", System.currentTimeMillis() - startTime);
                    val.put("result", 1);
                    val.put("status", context.getResources().getString(R.string.passport_return_success));
                    // Reads a local copy once so that the null check and the report use the same
                    // reference.
                    Fragment fragment = fragmentRef.get();
                    if (fragment != null) {
                        Analytics.report(fragment, "b_0d3ud55g", "c_lfb1eao8", val);
                    }
                }

                @Override
                public void onFail(int code, String errorMsg) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(code), errorMsg}, this, patchRedirect, false, "23d3bdca9cef21e5439f0fe95e0c8d5d", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(code), errorMsg}, this, patchRedirect, false, "23d3bdca9cef21e5439f0fe95e0c8d5d");
                        return;
                    }
                    if (DebugConfig.isDebug()) {
                        System.out.println(TAG + ":triggerLogin:onFail[code:" + code + ":errorMsg:" + errorMsg + "]");
                    }
                    // On failure the spinner is hidden and the failure event is sent through the
                    // outer fragment field, which may already be null after onDestroy.
                    queueHideProgress();
                    Analytics.report(fragment, "b_w6b4hfry", "c_gdkxlx2v");
                    // I/O failure of the carrier login gets its own tip
                    if (code == 102101) {
                        queueErrorTip(com.meituan.passport.R.string.passport_tips_io_error);
                    } else {
                        queueError();
                    }
                    reportFailure();
                }

                // Mirrors reportSuccess with result 0 and the failure status string, so both
                // outcomes share one event id and differ in these values.
                private void reportFailure() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2ed39c85cf40792727ad2b9cde4b5984", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2ed39c85cf40792727ad2b9cde4b5984");
                        return;
                    }
                    Map<String, Object> val = new HashMap<>();
                    val.put("time", System.currentTimeMillis() - startTime);
                    val.put("result", 0);
                    val.put("status", context.getResources().getString(R.string.passport_return_fail));
                    Fragment fragment = fragmentRef.get();
                    if (fragment != null) {
                        Analytics.report(fragment, "b_0d3ud55g", "c_lfb1eao8", val);
                    }
                }
            });
        }
    }

    /**
     * Builds a LoginRequest from the plugin's phone and token plus the session id, each passed
     * through ClickActionUtils.encode, then runs it on the UMC login service. Only the error path
     * is handled here.
     */
    private void loginByUmc(String phone, String token) {
        if (PatchProxy.isSupport(new Object[]{phone, token}, this, patchRedirect, false, "c9d13a53e35baff8a333120a2ba19737", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{phone, token}, this, patchRedirect, false, "c9d13a53e35baff8a333120a2ba19737");
            return;
        }
        // The service is looked up by type and cast; the type constant must map to a
        // UmcLoginService or the cast throws.
        UmcLoginService service = (UmcLoginService)CarrierNumberProvider.getInstance().getService(NetWorkServiceType.TYPE_UMC_LOGIN);
        LoginRequest request = new LoginRequest();
        request.userName = ClickActionUtils.encode(phone);
        request.token = ClickActionUtils.encode(token);
        request.sessionId = ClickActionUtils.encode(sessionId);
        // Request, fragment and callback must all be set before execute at the end of this method.
        service.setRequest(request);
        service.setFragment(fragment);
        service.setCallback(new ApiCallback() {
            public ChangeQuickRedirect patchRedirect;

            @Override
            public boolean onApiError(ApiException t, boolean autoReport) {
                if (PatchProxy.isSupport(new Object[]{t, new Byte(autoReport ? (byte)1 : (byte)0)}, this, patchRedirect, false, "229ca002aced7f06145037bac47749eb", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{t, new Byte(autoReport ? (byte)1 : (byte)0)}, this, patchRedirect, false, "229ca002aced7f06145037bac47749eb");
                }
                // Registration is still pending: the server sends the number and a ticket for the register dialog
                if (t != null && t.code == 101050 && !TextUtils.isEmpty(t.data)) {
                    String textLogin = t.data;

                    try {
                        // Any parse failure or null result in this block, including a
                        // NullPointerException, is caught below, and then no dialog is queued.
                        DelayRegisterData delayRegisterData = JsonConfig.getInstance().getGson().fromJson(textLogin, DelayRegisterData.class);
                        System.out.println("ChinaMobileFragmentBack End GOt Number: "
                                + (delayRegisterData.mobile != null ? delayRegisterData.mobile.userMobile : null));
                        String textNumber = null;
                        String textCountryCode = null;

                        // The country code is taken only together with a non-empty userMobile.
                        // When userMobile is empty, the code stays null even if the server sent
                        // one.
                        if (delayRegisterData.mobile != null &&
                                !TextUtils.isEmpty(delayRegisterData.mobile.userMobile)) {
                            textNumber = delayRegisterData.mobile.userMobile;
                            textCountryCode = delayRegisterData.mobile.countryCode;
                        }
                        // Falls back to the recorded phone; that phone may also be null if
                        // loadRecordedPhone never ran.
                        if (TextUtils.isEmpty(textNumber)) {
                            textNumber = mobile;
                        }
                        int countryCodeIntValue;
                        // Integer.valueOf throws on null or non-numeric text, so the value falls
                        // back to 86. For example, "852" gives 852, while null or "abc" gives 86.
                        try {
                            countryCodeIntValue = Integer.valueOf(textCountryCode);
                        } catch (Exception ee) {
                            countryCodeIntValue = 86;
                        }
                        if (DebugConfig.isDebug()) {
                            System.out.println(TAG + ":triggerLoginWithMeituan:failed[countryCodeIntValue:" + countryCodeIntValue + ";mobilePhone:" + textNumber + "]");
                        }

                        System.out.println("ChinaMobileFragmentTransfer To Dialog Number: "+textNumber);


                        // The ticket is passed through unchanged and may be null if the payload
                        // lacks it.
                        queueErrorDialog(countryCodeIntValue, textNumber, delayRegisterData.ticket);


                    } catch (Exception e) {
                        // Parse errors are only printed; the user then gets no dialog for this
                        // error.
                        e.printStackTrace();
                    }
                } else if (t != null && t.code == 2) {
                    // Code 2 only sends the failure analytics event; no error UI is queued.
                    Analytics.report(fragment, "b_w6b4hfry", "c_gdkxlx2v");
                } else {if (DebugConfig.isDebug()) {
                        System.out.println(TAG + ":triggerLoginWithMeituan:failed" + t);
                    }
                    // This branch also covers a null exception. It queues the error action, then
                    // shows the failure dialog only while the fragment is still set.
                    queueError();
                    if (fragment != null) {
                        DialogManager.getInstance().showLoginFailure(fragment.getActivity());
                    }
                }
                // Every branch returns false.
                return false;
            }
        });
        service.execute();
    }

    /**
     * Registers the given phone through the UMC register service, passing it through
     * ClickActionUtils.encode as RegisterRequest.mobile. Only errors are handled here.
     */
    @Override
    public void registerByPhone(String phone) {
        if (PatchProxy.isSupport(new Object[]{phone}, this, patchRedirect, false, "10d756ec9ae3ebe11f025731339bbd73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{phone}, this, patchRedirect, false, "10d756ec9ae3ebe11f025731339bbd73");
            return;
        }
        UmcRegisterService service = (UmcRegisterService)CarrierNumberProvider.getInstance().getService(NetWorkServiceType.TYPE_UMC_REGISTER);
        RegisterRequest request = new RegisterRequest();
        request.mobile = ClickActionUtils.encode(phone);
        service.setRequest(request);
        service.setFragment(fragment);
        service.setCallback(new ApiCallback() {
            public ChangeQuickRedirect patchRedirect;

            @Override
            public boolean onApiError(ApiException t, boolean autoReport) {
                if (PatchProxy.isSupport(new Object[]{t, new Byte(autoReport ? (byte)1 : (byte)0)}, this, patchRedirect, false, "792d42437a59c8390fa6e2d5fd8cdb00", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{t, new Byte(autoReport ? (byte)1 : (byte)0)}, this, patchRedirect, false, "792d42437a59c8390fa6e2d5fd8cdb00");
                }
                // Any API error, whatever its code, sends this event and shows the failure dialog
                // if the fragment is still set.
                Analytics.report(fragment, "b_nudxypsi", "c_gdkxlx2v");
                if (fragment != null) {
                    DialogManager.getInstance().showLoginFailure(fragment.getActivity());
                }
                // Unlike the login callback, this one always returns true.
                return true;
            }
        });
        service.execute();
    }

    /**
     * Queues a tip built from a string resource; used for the carrier I/O failure code.
     */
    private void queueErrorTip(int stringRes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(stringRes)}, this, patchRedirect, false, "1fef430716971f2fc389693005642dec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(stringRes)}, this, patchRedirect, false, "1fef430716971f2fc389693005642dec");
            return;
        }
        if (getView() != null) {
            queue(ErrorTipAction.create(this, stringRes));
        }
    }

    /**
     * Shows the given string resource as a toast; it calls the view directly and needs an attached
     * view.
     */
    public void showCountryCode(int stringRes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(stringRes)}, this, patchRedirect, false, "cf4eb6ff366f8051ebe6b6823a9ed340", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(stringRes)}, this, patchRedirect, false, "cf4eb6ff366f8051ebe6b6823a9ed340");
            return;
        }
        getView().showToast(stringRes);
    }

    /**
     * Queues the generic error action; used for plugin failures other than code 102101 and for
     * unhandled login errors.
     */
    private void queueError() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e95b9b94650fd97721dffff09512195f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e95b9b94650fd97721dffff09512195f");
            return;
        }
        if (getView() != null) {
            queue(ErrorAction.create(this));
        }
    }

    /**
     * Calls the view's showLoginErrorDialog directly, with no null check on the view.
     */
    public void showProgress() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ab72c5ff07ca1a47ff5d1e1c2b4dc3f8", 4611686018427387904L)) {
           PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ab72c5ff07ca1a47ff5d1e1c2b4dc3f8");
           return;
        }
        getView().showLoginErrorDialog();
    }

    /**
     * Carries the parsed country code, the resolved number and the server ticket into a queued
     * action; it is dropped when no view is attached.
     */
    private void queueErrorDialog(int countryCode, String phone, String ticket) {
        if (PatchProxy.isSupport(new Object[]{new Integer(countryCode), phone, ticket}, this, patchRedirect, false, "94eb87f5cb10020d0d66dfaa56c305aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(countryCode), phone, ticket}, this, patchRedirect, false, "94eb87f5cb10020d0d66dfaa56c305aa");
            return;
        }
        if (getView() != null) {
            queue(ErrorDialogAction.create(this, countryCode, phone, ticket));
        }
    }
    /**
     * Opens the view's register dialog with the same three values that queueErrorDialog carries.
     */
    public void showErrorDialog(int countryCode, String phone, String ticket) {
        if (PatchProxy.isSupport(new Object[]{new Integer(countryCode), phone, ticket}, this, patchRedirect, false, "4c9b82fd2f56939b2d272c309c72e4e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(countryCode), phone, ticket}, this, patchRedirect, false, "4c9b82fd2f56939b2d272c309c72e4e5");
            return;
        }
        getView().showRegisterDialog(countryCode, phone, ticket);
    }

    /**
     * Queued at the start of triggerLogin; paired with queueHideProgress in both plugin callbacks.
     */
    private void queueProgress() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "329a40047fdba835889f59bd2c1f7709", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "329a40047fdba835889f59bd2c1f7709");
            return;
        }
        if (getView() != null) {
            queue(ProgressAction.create(this));
        }
    }

    /**
     * Calls the view's showLoading directly.
     */
    public void showRetry() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2fd639ae8eac64c467db477c74d30905", 4611686018427387904L)) {
           PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2fd639ae8eac64c467db477c74d30905");
           return;
        }
        getView().showLoading();
    }

    /**
     * Queued first in both plugin callbacks, before any error or login step.
     */
    private void queueHideProgress() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "958f09e2343033164c1b4e434c4aa448", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "958f09e2343033164c1b4e434c4aa448");
            return;
        }
        if (getView() != null) {
            queue(HideProgressAction.create(this));
        }
    }

    /**
     * Calls the view's hideLoading directly.
     */
    public void showFallback() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "880647ebe028b6b2cc802544ad23482e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "880647ebe028b6b2cc802544ad23482e");
            return;
        }
        getView().hideLoading();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b8f7e0436cbf4cdf7f5462e8d8b8bd0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b8f7e0436cbf4cdf7f5462e8d8b8bd0f");
            return;
        }
        // The base cleanup runs first, then the fragment reference is cleared, so later service
        // and plugin callbacks see null and skip their dialogs.
        super.onDestroy();
        fragment = null;
    }

    @Keep
    private static class DelayRegisterData {
        public String ticket;
        public MobileInfo mobile;

        @Keep
        private static class MobileInfo {
            public String userMobile;
            public String countryCode;
        }
    }
}
