package com.sankuai.xm.login;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.base.SharedPrefsProvider;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.ConnectStatus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * The login of the IM link: who is logged in, the link's state, and the callbacks (each with
 * the protocol types it handles) that hear state changes and auth errors.
 */
public class LoginManager {
    public static ChangeQuickRedirect patchRedirect;

    /** Hears the link's state. */
    public interface Callback {
        void onStatusChanged(ConnectStatus status);

        void onAuthError(int code);
    }

    public final HashMap<Callback, HashSet<Integer>> callbacks = new HashMap<>();
    public final ConnectionClient connection;

    public LoginManager(Context context) {
        this.connection = new ConnectionClient(context, this);
    }

    public boolean isConnected() {
        ConnectStatus status = IMClient.getInstance().getConnectStatus();
        return status == ConnectStatus.CONNECTED || status == ConnectStatus.AUTHENTICATED;
    }

    public boolean isLoggedIn() {
        return IMClient.getInstance().getConnectStatus() == ConnectStatus.AUTHENTICATED;
    }

    public void saveValue(String key, String value) {
        SharedPrefsProvider.getPreferences().edit().putString(key, value).apply();
    }

    /** Forgets the account. */
    public void cleanup() {
        LoginAccount.getInstance().reset();
    }

    public void logout() {
        IMClient.getInstance().logout();
        cleanup();
    }

    /** The link's state changed: every callback hears it. */
    public void notifyStatus(ConnectStatus status) {
        Map<Callback, HashSet<Integer>> copy;
        synchronized (callbacks) {
            copy = new HashMap<>(callbacks);
        }
        for (Callback c : copy.keySet()) {
            c.onStatusChanged(status);
        }
    }
}
