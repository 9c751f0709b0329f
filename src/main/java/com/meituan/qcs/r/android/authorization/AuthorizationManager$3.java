package com.meituan.qcs.r.android.authorization;

import com.meituan.passport.UserCenter;
import com.meituan.qcs.r.android.m.AnalyticsHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxy;

import rx.Subscriber;

/**
 * Receives login events and maps login and cancel onto the manager's own event stream.
 */
public final class AuthorizationManager$3 extends Subscriber {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AuthorizationManager manager;

    public AuthorizationManager$3(AuthorizationManager authorizationManager) {
        this.manager = authorizationManager;
    }

    @Override
    public final void onCompleted() {
    }

    /**
     * Errors are dropped, and under the Rx contract this subscriber gets no further events after
     * one.
     */
    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onNext(Object obj) {
        UserCenter.LoginEvent event = (UserCenter.LoginEvent) obj;
        // When a Robust patch is installed for this method, the call is handed to it and the body
        // below is skipped.
        if (!PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "c10d5a4f72055a55651e01c55e870f98",
                4611686018427387904L, new Class[]{UserCenter.LoginEvent.class}, Void.TYPE)) {
            if (event != null) {
                // A null event is ignored, and so is any type other than login, logout and cancel.
                switch (event.type) {
                    case login:
                        AuthorizationManager.getEventSubject(this.manager).onNext(new AuthorizationManager.AuthorizationEvent(AuthorizationManager.AuthEventType.login));
                        AnalyticsHelper.setEnv("release");
                        // The analytics user is set only when the event carries a user; the
                        // environment is set either way.
                        if (event.user != null) {
                            AnalyticsHelper.setUser(event.user.mobile, 0);
                            return;
                        }
                        return;
                    case logout:
                        // Logs out only while authorized, so a logout event after a local logout
                        // does nothing.
                        if (this.manager.isAuthorized()) {
                            this.manager.logout();
                            return;
                        }
                        return;
                    case cancel:
                        AuthorizationManager.getEventSubject(this.manager).onNext(new AuthorizationManager.AuthorizationEvent(AuthorizationManager.AuthEventType.cancel));
                        return;
                    default:
                        return;
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "c10d5a4f72055a55651e01c55e870f98",
                    new Class[]{UserCenter.LoginEvent.class}, Void.TYPE);
        }
    }
}
