package com.meituan.qcs.r.user;

import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.r.user.bean.AccountInfo;
import com.meituan.qcs.r.user.listener.ListenerRegistry;

/**
 * Keeps the signed-in account ("qcs_user" preferences) so it survives restarts. The login module
 * saves it; everything else reads {@link #getUserInfo()}.
 */
public final class UserCenter2 {

    private static final String STORE = "qcs_user";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_MT_ID = "mt_id";

    private static final UserCenter2 INSTANCE = new UserCenter2();

    private UserInfo userInfo;
    private final ListenerRegistry listenerRegistry = new ListenerRegistry();

    private UserCenter2() {
    }

    public static UserCenter2 getInstance() {
        return INSTANCE;
    }

    /**
     * Saves the account. With notify false the account is only stored (start-up restore); the
     * current user is replaced either way. With notify the listeners hear a login (nobody was
     * signed in), an update (the signed-in driver's account changed) or a logout (no account).
     */
    public void saveAccount(AccountInfo account, boolean notify) {
        boolean wasLoggedIn;
        boolean isLoggedIn;
        synchronized (this) {
            wasLoggedIn = getUserInfo().isLoggedIn();
            PreferenceStore store = PreferenceStore.of(STORE);
            store.putString(KEY_USER_ID, account == null ? null : account.userId);
            store.putString(KEY_TOKEN, account == null ? null : account.token);
            store.putString(KEY_MT_ID, account == null ? null : account.mtId);
            userInfo = new UserInfo(account);
            isLoggedIn = userInfo.isLoggedIn();
        }
        if (!notify) {
            return;
        }
        if (!isLoggedIn) {
            listenerRegistry.notifyLogout();
        } else if (wasLoggedIn) {
            listenerRegistry.notifyUpdate();
        } else {
            listenerRegistry.notifyLogin();
        }
    }

    /** The listeners of sign-in events. */
    public ListenerRegistry getListenerRegistry() {
        return listenerRegistry;
    }

    /** Forgets the account (logout). */
    public void clearAccount() {
        saveAccount(null, true);
    }

    public synchronized UserInfo getUserInfo() {
        if (userInfo == null) {
            PreferenceStore store = PreferenceStore.of(STORE);
            userInfo = new UserInfo(new AccountInfo(store.getString(KEY_USER_ID, null),
                    store.getString(KEY_TOKEN, null), store.getString(KEY_MT_ID, null)));
        }
        return userInfo;
    }

    /** The signed-in driver's state and sign-in events, shared with {@link UserCenter}. */
    public UserService getUserService() {
        return UserCenter.getInstance().getUserService();
    }
}
