package com.meituan.passport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.passport.pojo.User;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Holds the signed-in user of the app and tells subscribers about login, logout, cancel and update
 * events. The user is kept in the "passport_user" preferences, so a login survives a restart.
 */
public class UserCenter {
    private static final String PREFS = "passport_user";
    private static final String KEY_USER = "user";

    @SuppressLint("StaticFieldLeak")
    private static volatile UserCenter instance;

    private final Context appContext;
    private final SharedPreferences preferences;
    // One stream for the process, so a subscriber keeps hearing events whichever application
    // context the center was last made for.
    private static final PublishSubject<LoginEvent> loginEventSubject = PublishSubject.create();
    private final Gson gson = new Gson();
    private User user;

    private UserCenter(Context appContext) {
        this.appContext = appContext;
        preferences = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = preferences.getString(KEY_USER, null);
        if (!TextUtils.isEmpty(stored)) {
            user = gson.fromJson(stored, User.class);
        }
    }

    /**
     * The user center of the application the context belongs to.
     */
    public static UserCenter getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        UserCenter current = instance;
        if (current == null || current.appContext != appContext) {
            synchronized (UserCenter.class) {
                if (instance == null || instance.appContext != appContext) {
                    instance = new UserCenter(appContext);
                }
                current = instance;
            }
        }
        return current;
    }

    /**
     * Emits every login, logout, cancel and update event from the moment of subscription on.
     */
    public Observable<LoginEvent> loginEventObservable() {
        return loginEventSubject.asObservable();
    }

    /**
     * Logged in means a user with a token is stored.
     */
    public boolean isLogin() {
        return user != null && !TextUtils.isEmpty(user.token);
    }

    public User getUser() {
        return user;
    }

    public String getToken() {
        return user == null ? null : user.token;
    }

    /**
     * Stores the user of a successful login and announces the login.
     */
    public void setUser(User newUser) {
        saveUser(newUser);
        loginEventSubject.onNext(new LoginEvent(LoginEventType.login, newUser));
    }

    /**
     * The same as {@link #setUser(User)}, as a login screen calls it with the number of its kind of
     * login (200: the driver app's SMS-code login); the kind is not kept.
     */
    public void setUser(User newUser, int loginType) {
        setUser(newUser);
    }

    /**
     * Stores changed details of the signed-in user (name, mobile, password state) without a new
     * login.
     */
    public void updateUser(User changed) {
        saveUser(changed);
        loginEventSubject.onNext(new LoginEvent(LoginEventType.update, changed));
    }

    public void logout() {
        saveUser(null);
        loginEventSubject.onNext(new LoginEvent(LoginEventType.logout, null));
    }

    /**
     * Called when the user leaves the login screen without logging in.
     */
    public void loginCanceled() {
        loginEventSubject.onNext(new LoginEvent(LoginEventType.cancel, null));
    }

    private void saveUser(User newUser) {
        user = newUser;
        if (newUser == null) {
            preferences.edit().remove(KEY_USER).apply();
        } else {
            preferences.edit().putString(KEY_USER, gson.toJson(newUser)).apply();
        }
    }

    public enum LoginEventType {
        login,
        logout,
        cancel,
        update
    }

    public static class LoginEvent {
        public final LoginEventType type;
        public final User user;

        public LoginEvent(LoginEventType type, User user) {
            this.type = type;
            this.user = user;
        }
    }
}
