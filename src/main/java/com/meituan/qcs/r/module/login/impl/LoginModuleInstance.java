/*
 * Login module singleton: it holds the listener and config given at init, mirrors an already
 * logged-in passport user into UserCenter2, and refreshes the account session when the user's
 * credentials change. Three triggers lead to a refresh: a passport login event of type update
 * whose token differs from the stored one, a local broadcast reporting a successful password
 * change, and one reporting a bound phone number. Each goes through refreshSession, which posts
 * AccountRefresher.refresh one second later on the main thread through the handler made in the
 * constructor. init(Application, Listener) must run before the refresh paths can fire, since it
 * stores the listener, installs this object as INSTANCE and registers the receiver and
 * subscription.
 */
package com.meituan.qcs.r.module.login.impl;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginHook;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginModule;
import com.meituan.qcs.r.module.login.passport.ModifyResult;
import com.meituan.qcs.r.module.login.passport.QcsLoginConfig;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.tools.GsonProvider;
import com.meituan.qcs.r.user.UserCenter2;
import com.meituan.qcs.r.user.UserInfo;
import com.meituan.qcs.r.user.bean.AccountInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Login 模块对外实例API
 *
 */
public class LoginModuleInstance implements ILoginModule {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Local broadcast actions registered in registerUserListeners; the receiver switches on these
     * exact strings.
     */
    private static final String CHANGE_PASSWORD_ACTION = "KNB.Channel.Account.ChangePassword";
    private static final String BIND_PHONE_ACTION = "KNB.Channel.Account.BindPhone";


    /**
     * Created eagerly so getInstance has an object before init runs; init later replaces it with
     * the instance it sets up.
     */
    private static LoginModuleInstance INSTANCE = new LoginModuleInstance();
    private ILoginModule.Listener listener;
    private ILoginModule.Config config;
    /**
     * Bound to the main looper, so delayed refreshes run on the UI thread whatever thread posted
     * them.
     */
    private Handler handler;

    public static LoginModuleInstance getInstance() {
        return INSTANCE;
    }


    public LoginModuleInstance() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d059c2cdb0631a465c72253455a3743f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d059c2cdb0631a465c72253455a3743f");
            return;
        }
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Static entry used by the listener and the receiver below; it calls straight through to the
     * given instance's scheduleRefreshSession.
     */
    public static void refreshSession(LoginModuleInstance instance) {
        instance.scheduleRefreshSession();
    }

    @Override
    public void init(Application application, ILoginModule.Listener listener) {
        if (PatchProxy.isSupport(new Object[]{application, listener}, this, changeQuickRedirect, false, "b04db65761c672ccbf216abbfc246a6c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{application, listener}, this, changeQuickRedirect, false, "b04db65761c672ccbf216abbfc246a6c");
            return;
        }
        this.listener = listener;
        // The service registry makes its own instance; the one set up here is what getInstance() gives.
        INSTANCE = this;
        // The application context is used so the receiver and the subscription are not tied to any
        // Activity's lifetime.
        registerUserListeners(application.getApplicationContext());
        QcsLoginConfig.init(application.getApplicationContext());
    }

    @Override
    public void init(Context context, ILoginModule.Config config) {
        // Kept for getLoginHook; the interface's default init then runs with the same arguments.
        this.config = config;
        ILoginModule.super.init(context, config);
    }

    /** The app's hook of the login screen; null before init. */
    @Nullable
    public ILoginHook getLoginHook() {
        return config == null ? null : config.getLoginHook();
    }

    @Nullable
    public ILoginModule.Listener getListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "781f919532632a6f6a3cdab83039d268", 4611686018427387904L)) {
            return (ILoginModule.Listener) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "781f919532632a6f6a3cdab83039d268");
        }
        // Null means init(Application, Listener) has not run; this is logged as an error, but null
        // is still returned.
        if (listener == null) {
            Logger.e("login", "init login first!!!");
        }
        return listener;
    }

    private void registerUserListeners(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "5c6acc21cf388e499a2101551ec5b93a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5c6acc21cf388e499a2101551ec5b93a");
            return;
        }

        // Copies an existing passport session into UserCenter2 at startup so both stores agree;
        // for example, user id 123 becomes account id "123" with the same token.
        boolean isLoggedIn = UserCenter.getInstance(context).isLogin();
        if (isLoggedIn) {
            User user = UserCenter.getInstance(context).getUser();
            AccountInfo accountInfo = new AccountInfo(String.valueOf(user.id), user.token, null);
            UserCenter2.getInstance().saveAccount(accountInfo, false);
        }

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CHANGE_PASSWORD_ACTION);
        intentFilter.addAction(BIND_PHONE_ACTION);
        localBroadcastManager.registerReceiver(new UpdateBroadcastReciver(), intentFilter);

        // Only update events lead to a refresh; other event types reach default and do nothing.
        UserCenter.getInstance(context).loginEventObservable().subscribe(new ApiCallback<UserCenter.LoginEvent>() {
            @Override
            public void onSuccess(@Nullable UserCenter.LoginEvent loginEvent) {
                if (PatchProxy.isSupport(new Object[]{loginEvent}, this, changeQuickRedirect, false, "170f4b3c026d86a34c11b93bec761a41", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{loginEvent}, this, changeQuickRedirect, false, "170f4b3c026d86a34c11b93bec761a41");
                    return;
                }
                if (loginEvent == null) {
                    Logger.i("", "loginEvent is null");
                    return;
                }
                UserInfo userInfo = UserCenter2.getInstance().getUserInfo();
                switch (loginEvent.type) {
                    case update:
                        // Compares the event's token with the stored one, so an update carrying
                        // the same token does not refresh; TextUtils.equals treats two nulls as
                        // equal.
                        if (!TextUtils.equals(loginEvent.user.token, userInfo.getToken())) {
                            refreshSession(LoginModuleInstance.this);
                        }
                    default:
                        break;
                }
            }

            @Override
            public void onError(@NonNull ApiException e) {

            }
        });
    }

    private void scheduleRefreshSession() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f72b44857b6a2e72ce10932db4c7779", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f72b44857b6a2e72ce10932db4c7779");
            return;
        }

        // Each call posts its own runnable after 1000 ms; earlier posts are neither cancelled nor
        // merged, so two triggers in quick succession give two refreshes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13f424747bd762aeb2ae20f79e6bc8b3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13f424747bd762aeb2ae20f79e6bc8b3");
                    return;
                }
                AccountRefresher.refresh("");
            }
        }, 1000);
    }

    /**
     * Handles the password-change and phone-binding broadcasts; each carries its JSON result as
     * the "data" string extra.
     */
    private class UpdateBroadcastReciver extends BroadcastReceiver {

        private UpdateBroadcastReciver() {
            if (PatchProxy.isSupport(new Object[]{LoginModuleInstance.this}, this, changeQuickRedirect, false, "79ad814c78e0cb2452d57c1f681676bf", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{LoginModuleInstance.this}, this, changeQuickRedirect, false, "79ad814c78e0cb2452d57c1f681676bf");
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "7f2971c9c4c41a8b59a3ecded0aed032", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "7f2971c9c4c41a8b59a3ecded0aed032");
                return;
            }
            if (intent == null) {
                return;
            }
            String event = intent.getAction();
            Logger.i("login", "onReceive event" + event);
            // Drops broadcasts with no action, no extras or an empty data string before any
            // parsing or logging of the data.
            if (TextUtils.isEmpty(event) || intent.getExtras() == null || TextUtils.isEmpty(intent.getExtras().getString("data"))) {
                return;
            }
            Logger.i("login", "onReceive event data = " + intent.getExtras().getString("data"));
            Gson gson = GsonProvider.getGson();
            try {
                String json = intent.getExtras().getString("data");
                if (TextUtils.isEmpty(json)) {
                    Logger.i("login", "onReceive data is null");
                    return;
                }
                // A password change refreshes only when the parsed result reports success; phone
                // binding refreshes only when a non-empty phone number came back.
                switch (event) {
                    case CHANGE_PASSWORD_ACTION:
                        ModifyResult.Password password = gson.fromJson(json, ModifyResult.Password.class);
                        if (password != null && password.isSuccess) {
                            refreshSession(LoginModuleInstance.this);
                            Logger.i("login", "change passpord action");
                        }
                        break;
                    case BIND_PHONE_ACTION:
                        ModifyResult.Phone phone = gson.fromJson(json, ModifyResult.Phone.class);
                        if (phone == null || TextUtils.isEmpty(phone.phone)) {
                            return;
                        }
                        refreshSession(LoginModuleInstance.this);
                        Logger.i("login", "bind phone action");
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Logger.e("login", "onReceive exception" + e.toString());
            }

        }
    }
}
