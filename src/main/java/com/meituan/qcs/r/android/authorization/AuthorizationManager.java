package com.meituan.qcs.r.android.authorization;

import android.content.Context;

import com.meituan.passport.UserCenter;
import com.meituan.qcs.r.android.m.AnalyticsHelper;
import com.meituan.qcs.r.android.session.DriverSession;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;
import com.meituan.qcs.r.user.UserCenter2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

/**
 * Turns passport's login events into the app's own login, logout and cancel events (see
 * LoginEventSubscriber) and keeps whether the driver is authorized. A logout, whether passport
 * reports it or the app asks for it, is announced once and clears the driver session.
 */
public class AuthorizationManager {

    public enum AuthEventType {
        login,
        logout,
        cancel
    }

    public static class AuthorizationEvent {
        public final AuthEventType type;

        public AuthorizationEvent(AuthEventType type) {
            this.type = type;
        }
    }

    private static volatile AuthorizationManager instance;

    private final PublishSubject<AuthorizationEvent> eventSubject = PublishSubject.create();
    private volatile boolean authorized;

    // No anonymous classes here: the passport subscriber is the class named LoginEventSubscriber.
    private AuthorizationManager() {
        Context context = AppContextProvider.getContext();
        UserCenter userCenter = context == null ? null : UserCenter.getInstance(context);
        authorized = userCenter != null && userCenter.isLogin();
        eventSubject.subscribe(event -> {
            if (event != null && event.type == AuthEventType.login) {
                authorized = true;
            }
        });
        if (userCenter != null) {
            userCenter.loginEventObservable().subscribe(new LoginEventSubscriber(this));
        }
    }

    public static AuthorizationManager getInstance() {
        if (instance == null) {
            synchronized (AuthorizationManager.class) {
                if (instance == null) {
                    instance = new AuthorizationManager();
                }
            }
        }
        return instance;
    }

    /** The subject that the passport subscriber feeds. */
    static PublishSubject<AuthorizationEvent> getEventSubject(AuthorizationManager manager) {
        return manager.eventSubject;
    }

    public Observable<AuthorizationEvent> getEventObservable() {
        return eventSubject.asObservable();
    }

    public Observable<AuthorizationEvent> getAuthEventObservable() {
        return getEventObservable();
    }

    public boolean isAuthorized() {
        return authorized;
    }

    /**
     * Ends the login: the session is cleared, passport is told (when it still holds the user), the
     * driver account is forgotten (its listeners, IM among them, hear the logout) and a logout
     * event goes out. Does nothing when not authorized.
     */
    public void logout() {
        if (!authorized) {
            return;
        }
        authorized = false;
        DriverSession.getInstance().clear();
        Context context = AppContextProvider.getContext();
        if (context != null) {
            UserCenter userCenter = UserCenter.getInstance(context);
            if (userCenter.isLogin()) {
                userCenter.logout();
            }
        }
        UserCenter2.getInstance().clearAccount();
        eventSubject.onNext(new AuthorizationEvent(AuthEventType.logout));
    }

    /**
     * Receives login events and maps login and cancel onto the manager's own event stream.
     */
    public static final class LoginEventSubscriber extends Subscriber {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final AuthorizationManager manager;

        public LoginEventSubscriber(AuthorizationManager authorizationManager) {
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
}
