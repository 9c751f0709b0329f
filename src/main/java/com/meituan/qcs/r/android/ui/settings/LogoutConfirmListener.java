package com.meituan.qcs.r.android.ui.settings;

import android.content.DialogInterface;

import com.meituan.qcs.r.android.authorization.AuthorizationManager;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IAuthService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The confirmed logout: the server ends the driver's login, then the app forgets the driver
 * (session and passport user) and SettingsActivity.LogoutSubscriber opens the login screen. A failed request
 * leaves the driver logged in.
 */
final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    private final SettingsActivity activity;

    private LogoutConfirmListener(SettingsActivity activity) {
        this.activity = activity;
    }

    static LogoutConfirmListener create(SettingsActivity activity) {
        return new LogoutConfirmListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.subscription != null) {
            activity.subscription.unsubscribe();
        }
        Observable<Object> request = ApiClient.getInstance().create(IAuthService.class).logout();
        activity.subscription = request.doOnNext(o -> AuthorizationManager.getInstance().logout()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SettingsActivity.LogoutSubscriber(activity, activity));
    }
}
