package com.meituan.qcs.r.android.authorization;

import android.content.Context;

import com.meituan.passport.UserCenter;
import com.meituan.qcs.r.android.session.DriverSession;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;
import com.meituan.qcs.r.user.UserCenter2;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Turns passport's login events into the app's own login, logout and cancel events (see
 * AuthorizationManager$3) and keeps whether the driver is authorized. A logout, whether passport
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

    // No anonymous classes here: the passport subscriber is the class named AuthorizationManager$3.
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
            userCenter.loginEventObservable().subscribe(new AuthorizationManager$3(this));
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
}
